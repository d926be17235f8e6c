/*
 * The view is a bare FrameLayout that doubles as the SDK's banner container, and each onCreateView
 * starts a fresh load into it. On success the first ad in the list is kept in bannerAd and shown,
 * and any others are ignored. On failure only the error code and message are logged, and the
 * container stays empty. closeAd destroys the kept ad and clears the field.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannerad.MMAdBanner;
import com.xiaomi.ad.mediation.bannerad.MMBannerAd;

import java.util.List;

/**
 * Loads a banner ad for Constants.BANNER_POS_ID and shows it inside its own view.
 */
public class BannerFragment extends Fragment {
	private MMBannerAd bannerAd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		FrameLayout container = new FrameLayout(getActivity());
		MMAdBanner mmAdBanner = new MMAdBanner(getActivity(), Constants.BANNER_POS_ID);
		mmAdBanner.onCreate();
		MMAdConfig mmAdConfig = new MMAdConfig();
		mmAdConfig.setBannerContainer(container);
		mmAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
			@Override
			public void onBannerAdLoaded(List<MMBannerAd> list) {
				bannerAd = list.get(0);
				bannerAd.show();
			}

			@Override
			public void onBannerAdLoadError(MMAdError mmAdError) {
				SystemHelper.Log("Banner:加载Banner广告失败-错误码" + mmAdError.errorCode + "-" + mmAdError.errorMessage);
			}
		});
		return container;
	}

	public void closeAd() {
		// The null check makes closeAd harmless before any load succeeds or when it is called
		// twice.
		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
	}
}
