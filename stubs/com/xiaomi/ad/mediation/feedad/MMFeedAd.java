package com.xiaomi.ad.mediation.feedad;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// Ad SDK stand-in: a feed ad naming its position id, with a solid image.
public class MMFeedAd {
	private final String posId;
	private final Bitmap image;

	MMFeedAd(String posId, Bitmap image) {
		this.posId = posId;
		this.image = image;
	}

	public String getTitle() {
		return "Ad " + posId;
	}

	public String getDescription() {
		return "An ad for position " + posId;
	}

	public String getCTAText() {
		return "Open " + posId;
	}

	public Bitmap getImage() {
		return image;
	}

	public void registerView(ViewGroup container, View view, List<View> clickViews, FeedAdInteractionListener listener) {
		for (View clickView : clickViews) {
			clickView.setOnClickListener(v -> listener.onAdClicked(this));
		}
	}

	public interface FeedAdInteractionListener {
		void onAdClicked(MMFeedAd ad);
	}
}
