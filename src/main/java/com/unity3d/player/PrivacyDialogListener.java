/*
 * Callbacks a PrivacyDialog makes for its two buttons, after dismissing itself.
 */
package com.unity3d.player;

public interface PrivacyDialogListener {
	void onAgreeClicked();

	void onRefuseClicked();
}
