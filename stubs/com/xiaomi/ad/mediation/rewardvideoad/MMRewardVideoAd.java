package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

// Ad SDK stand-in: showing plays the whole video at once.
public class MMRewardVideoAd {
	private RewardVideoAdInteractionListener listener;

	public void setInteractionListener(RewardVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showAd(Activity activity) {
		listener.onAdShown(this);
		if (listener != null) {
			listener.onAdVideoComplete(this);
			listener.onAdReward(this, new MMAdReward());
			listener.onAdClosed(this);
		}
	}

	// A destroyed ad reports nothing more.
	public void destroy() {
		listener = null;
	}

	public interface RewardVideoAdInteractionListener {
		void onAdShown(MMRewardVideoAd ad);

		void onAdError(MMRewardVideoAd ad, MMAdError error);

		void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

		void onAdClicked(MMRewardVideoAd ad);

		void onAdClosed(MMRewardVideoAd ad);

		void onAdVideoComplete(MMRewardVideoAd ad);

		void onAdVideoSkipped(MMRewardVideoAd ad);
	}
}
