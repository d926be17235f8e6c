package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

// Ad SDK stand-in: load settings.
public class MMAdConfig {
	public boolean supportDeeplink;
	public int imageWidth;
	public int imageHeight;
	public int viewWidth;
	public int viewHeight;
	public int adCount = 1;
	public ViewGroup bannerContainer;
	public ViewGroup splashContainer;

	// The stand-in's ads need no activity.
	public void setRewardVideoActivity(Activity activity) {
	}

	public void setFeedActivity(Activity activity) {
	}

	public void setBannerContainer(ViewGroup container) {
		bannerContainer = container;
	}

	public void setSplashContainer(ViewGroup container) {
		splashContainer = container;
	}
}
