package com.xiaomi.ad.mediation.bannerad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

// Ad SDK stand-in: loads a banner at once.
public class MMAdBanner {
	private final String posId;

	public MMAdBanner(Context context, String posId) {
		this.posId = posId;
	}

	public void onCreate() {
	}

	/**
	 * Answers before returning, unlike the SDK, which fetches ads over the network first.
	 */
	public void load(MMAdConfig config, BannerAdListener listener) {
		MMAdError error = MMAdError.forPosId(posId);
		if (error != null) {
			listener.onBannerAdLoadError(error);
		} else {
			listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer, posId)));
		}
	}

	public interface BannerAdListener {
		void onBannerAdLoaded(List<MMBannerAd> list);

		void onBannerAdLoadError(MMAdError error);
	}
}
