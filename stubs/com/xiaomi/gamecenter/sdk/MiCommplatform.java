package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

// Game centre stand-in: login succeeds; the exit dialog answers 10001 (Exit) or 10002 (Cancel).
public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	public static MiCommplatform getInstance() {
		return instance;
	}

	/**
	 * Reports code 0 with a blank account at once, skipping the game centre's account sign-in.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, new MiAccountInfo());
	}

	public void miAppExit(Activity activity, OnExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onExit(10001))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onExit(10002))
				.setCancelable(false)
				.show();
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code, MiAccountInfo account);
	}

	public interface OnExitListener {
		void onExit(int code);
	}
}
