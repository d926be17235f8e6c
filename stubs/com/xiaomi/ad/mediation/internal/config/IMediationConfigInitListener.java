package com.xiaomi.ad.mediation.internal.config;

// Ad SDK stand-in: the start callback.
public interface IMediationConfigInitListener {
	void onSuccess();

	void onFailed(int code);
}
