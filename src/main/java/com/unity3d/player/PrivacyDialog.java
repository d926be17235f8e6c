/*
 * A dialog without a title bar, built from R.layout.privacy_dialog. Either button first dismisses
 * the dialog and then calls the matching listener method.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Asks for consent to the privacy policy. Agree or refuse closes it and tells the listener.
 */
public class PrivacyDialog extends Dialog {
	private PrivacyDialogListener listener;

	public PrivacyDialog(Context context) {
		super(context);
	}

	public void setPrivacyDialogListener(PrivacyDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy_dialog);
		// The listener is called without a null check, so setPrivacyDialogListener must come
		// before any click.
		findViewById(R.id.agree).setOnClickListener(v -> {
			dismiss();
			listener.onAgreeClicked();
		});
		findViewById(R.id.refuse).setOnClickListener(v -> {
			dismiss();
			listener.onRefuseClicked();
		});
	}
}
