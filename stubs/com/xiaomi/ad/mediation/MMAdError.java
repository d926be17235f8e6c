package com.xiaomi.ad.mediation;

// Ad SDK stand-in: a load or play error.
public class MMAdError {
	public final int errorCode;
	public final String errorMessage;

	public MMAdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	// The error for a load with no position id, else null.
	public static MMAdError forPosId(String posId) {
		return posId.isEmpty() ? new MMAdError(-100, "empty position id") : null;
	}
}
