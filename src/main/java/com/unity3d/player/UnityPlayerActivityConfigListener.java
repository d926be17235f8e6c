/*
 * Receives the ad SDK's init result for StartGame; both callbacks are empty, so success and
 * failure lead to the same behaviour.
 */
package com.unity3d.player;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

class UnityPlayerActivityConfigListener implements IMediationConfigInitListener {

    final UnityPlayerActivity activity;

    UnityPlayerActivityConfigListener(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(int code) {
    }
}
