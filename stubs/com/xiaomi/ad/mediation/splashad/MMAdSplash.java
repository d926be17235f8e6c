package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

// Ad SDK stand-in: a splash naming its position id; a tap dismisses it.
public class MMAdSplash {
	private final String posId;

	public MMAdSplash(Context context, String posId) {
		this.posId = posId;
	}

	public void onCreate() {
	}

	/**
	 * Shows the view before returning, unlike the SDK, which fetches the splash over the network
	 * first.
	 */
	public void load(MMAdConfig config, SplashAdInteractionListener listener) {
		MMAdError error = MMAdError.forPosId(posId);
		if (error != null) {
			listener.onError(error);
			return;
		}
		ViewGroup container = config.splashContainer;
		TextView view = new TextView(container.getContext());
		view.setText("Ad " + posId);
		view.setBackgroundColor(Color.rgb(120, 0, 120));
		view.setOnClickListener(v -> {
			container.removeView(view);
			listener.onAdDismissed();
		});
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public interface SplashAdInteractionListener {
		void onAdDismissed();

		void onError(MMAdError error);
	}
}
