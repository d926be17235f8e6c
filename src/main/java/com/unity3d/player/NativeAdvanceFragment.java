/*
 * Reads the layout id, every view id and the ad itself from UnityPlayerActivity's static fields,
 * so the activity must set them all before this fragment builds its view. The image, title,
 * description and call-to-action views are filled from the ad and registered as its click views,
 * and their click callback only logs. The close view calls the host's CloseNative, and
 * nativeIsOpened turns true once the view is built.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Arrays;

/**
 * Shows UnityPlayerActivity.MMFeedAd in the style whose ids UnityPlayerActivity holds.
 */
public class NativeAdvanceFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View root = inflater.inflate(UnityPlayerActivity.layout, parent, false);
		MMFeedAd ad = UnityPlayerActivity.MMFeedAd;
		ImageView img = root.findViewById(UnityPlayerActivity.img);
		img.setImageBitmap(ad.getImage());
		TextView title = root.findViewById(UnityPlayerActivity.title);
		title.setText(ad.getTitle());
		TextView desc = root.findViewById(UnityPlayerActivity.desc);
		desc.setText(ad.getDescription());
		TextView cta = root.findViewById(UnityPlayerActivity.cta);
		cta.setText(ad.getCTAText());
		ad.registerView(root.findViewById(UnityPlayerActivity.container), root.findViewById(UnityPlayerActivity.view),
				Arrays.asList(img, title, desc, cta), clicked -> SystemHelper.Log("NativeAdvance:点击NativeAdvance广告"));
		// The cast requires the host activity to be a UnityPlayerActivity.
		root.findViewById(UnityPlayerActivity.close).setOnClickListener(v -> ((UnityPlayerActivity) getActivity()).CloseNative());
		UnityPlayerActivity.nativeIsOpened = true;
		return root;
	}
}
