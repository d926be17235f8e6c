package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

// Ad SDK stand-in: loads a reward video at once.
public class MMAdRewardVideo {
	private final String posId;

	public MMAdRewardVideo(Context context, String posId) {
		this.posId = posId;
	}

	public void onCreate() {
	}

	/**
	 * Answers before returning; the SDK fetches the video over the network first.
	 */
	public void load(MMAdConfig config, RewardVideoAdListener listener) {
		MMAdError error = MMAdError.forPosId(posId);
		if (error != null) {
			listener.onRewardVideoAdLoadError(error);
		} else {
			listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
		}
	}

	public interface RewardVideoAdListener {
		void onRewardVideoAdLoaded(MMRewardVideoAd ad);

		void onRewardVideoAdLoadError(MMAdError error);
	}
}
