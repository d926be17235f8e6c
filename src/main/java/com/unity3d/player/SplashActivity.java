/*
 * Uses an empty FrameLayout as the whole content view and hands it to the ad SDK as the splash
 * container before loading the ad for Constants.SPLASH_POS_ID. Both outcomes end the activity:
 * dismissal finishes it, and a load error first logs the code and message, then finishes.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * Shows a splash ad full screen and finishes when it is dismissed or fails.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container);
		MMAdSplash mmAdSplash = new MMAdSplash(this, Constants.SPLASH_POS_ID);
		mmAdSplash.onCreate();
		MMAdConfig mmAdConfig = new MMAdConfig();
		mmAdConfig.setSplashContainer(container);
		mmAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
			@Override
			public void onAdDismissed() {
				finish();
			}

			@Override
			public void onError(MMAdError mmAdError) {
				SystemHelper.Log("Splash:加载Splash广告失败-错误码" + mmAdError.errorCode + "-" + mmAdError.errorMessage);
				finish();
			}
		});
	}
}
