package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

// Ad SDK stand-in: loads adCount feed ads at once.
public class MMAdFeed {
	private final String posId;

	public MMAdFeed(Context context, String posId) {
		this.posId = posId;
	}

	public void onCreate() {
	}

	/**
	 * Answers before returning, unlike the SDK, which fetches ads over the network first.
	 */
	public void load(MMAdConfig config, FeedAdListener listener) {
		MMAdError error = MMAdError.forPosId(posId);
		if (error != null) {
			listener.onFeedAdLoadError(error);
			return;
		}
		List<MMFeedAd> ads = new ArrayList<>();
		for (int i = 0; i < config.adCount; i++) {
			Bitmap image = Bitmap.createBitmap(config.imageWidth, config.imageHeight, Bitmap.Config.ARGB_8888);
			image.eraseColor(Color.rgb(255, 140, 0));
			ads.add(new MMFeedAd(posId, image));
		}
		listener.onFeedAdLoaded(ads);
	}

	public interface FeedAdListener {
		void onFeedAdLoaded(List<MMFeedAd> list);

		void onFeedAdLoadError(MMAdError error);
	}
}
