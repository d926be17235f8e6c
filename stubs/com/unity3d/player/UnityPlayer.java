package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

// Unity engine stand-in: runs no game; logs each call that reaches it under the tag "Unity".
public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private static void log(String call) {
		Log.i("Unity", call);
	}

	/**
	 * This stub only logs, whereas in Unity it calls the named method with the string argument on
	 * the named GameObject.
	 */
	public static void UnitySendMessage(String object, String method, String argument) {
		log(object + "." + method + "(" + argument + ")");
	}

	public void newIntent(Intent intent) {
		log("newIntent");
	}

	public void destroy() {
		log("destroy");
	}

	public void pause() {
		log("pause");
	}

	public void resume() {
		log("resume");
	}

	public void lowMemory() {
		log("lowMemory");
	}

	public void configurationChanged(Configuration configuration) {
		log("configurationChanged");
	}

	public void windowFocusChanged(boolean hasFocus) {
		log("windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		log("injectEvent " + event);
		return true;
	}
}
