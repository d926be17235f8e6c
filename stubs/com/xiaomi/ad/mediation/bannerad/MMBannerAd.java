package com.xiaomi.ad.mediation.bannerad;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

// Ad SDK stand-in: a banner naming its position id.
public class MMBannerAd {
	private final ViewGroup container;
	private final TextView view;

	MMBannerAd(ViewGroup container, String posId) {
		this.container = container;
		view = new TextView(container.getContext());
		view.setText("Ad " + posId);
		view.setBackgroundColor(Color.rgb(0, 90, 160));
	}

	public void show() {
		container.addView(view);
	}

	public void destroy() {
		container.removeView(view);
	}
}
