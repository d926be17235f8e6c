package com.unity3d.player;

/**
 * Ad switches and delays in ms, settable at run time.
 */
public class AdConstans {
	public static boolean GlobalControl = true;
	public static long GlobalControlTime = 30000;
	public static boolean NativeAdvanceNeedShow = true;
	public static long NativeAdvanceControlTime = 30000;
	public static long nativeAutoFreshDelayTime = 10000;
	public static long nativeBlockTime = 5000;
	public static boolean RewardVideoNeedShow = false;
}
