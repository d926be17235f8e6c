package com.unity3d.player;

/**
 * The channel's app and ad position ids, settable. Replace the placeholders with the real ids.
 */
public class Constants {
	public static String APP_ID = "YOUR_APP_ID";
	public static String APP_NAME = "YOUR_APP_NAME";
	public static String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
	public static String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
	public static String[] NATIVE_ADVANCE_POS_ID = {"YOUR_NATIVE_POS_ID_1", "YOUR_NATIVE_POS_ID_2", "YOUR_NATIVE_POS_ID_3"};
}
