package com.unity.sj;

import android.app.Activity;

// Stand-in for an unknown outside start hook: does nothing.
public class c_2 {
	public static void r(Activity activity) {
	}
}
