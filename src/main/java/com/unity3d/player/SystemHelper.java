/*
 * Writes each message to logcat at debug level under the tag SystemHelper.
 */
package com.unity3d.player;

public class SystemHelper {
	public static void Log(String msg) {
		android.util.Log.d("SystemHelper", msg);
	}
}
