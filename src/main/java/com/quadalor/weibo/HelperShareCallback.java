/*
 * Turns a TencentApi publish result into a broadcast sent through the helper, on whichever thread
 * invokes the callback. Success sends TENCENT_SEND_SUC and logs; failure and error both send
 * TENCENT_SEND_FAL.
 */
package com.quadalor.weibo;

import com.quadalor.base.CustomLog;
import com.quadalor.weibo.tencentutil.ResultCallback;

final class HelperShareCallback implements ResultCallback {
	final WeiboShareHelper helper;
	/**
	 * Set to true in the only constructor, so every outcome broadcasts.
	 */
	private final boolean sendEnabled;

	HelperShareCallback(WeiboShareHelper helper) {
		this.helper = helper;
		this.sendEnabled = true;
	}

	public void onSuccess(Object result) {
		if (sendEnabled) {
			helper.sendBroadcastAction("android.intent.action.TENCENT_SEND_SUC");
			CustomLog.i("SHARE", "onSuccess_tencengweibo");
		}
	}

	public void onFailure() {
		if (sendEnabled) {
			helper.sendBroadcastAction("android.intent.action.TENCENT_SEND_FAL");
		}
	}

	public void onError() {
		if (sendEnabled) {
			helper.sendBroadcastAction("android.intent.action.TENCENT_SEND_FAL");
		}
	}
}
