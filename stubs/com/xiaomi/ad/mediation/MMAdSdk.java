package com.xiaomi.ad.mediation;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

// Ad SDK stand-in: its start reports success.
public class MMAdSdk {
	public static void init(Context context, String appId, String appName, IMediationConfigInitListener listener) {
		listener.onSuccess();
	}
}
