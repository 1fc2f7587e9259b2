/*
 * ResultCallback that stores the nickname delivered by UserInfoListener in user config; onFailure
 * and onError do nothing.
 */
package com.quadalor.weibo.tencentutil;

import android.content.Context;

import com.quadalor.base.KcUserConfig;

final class NicknameCallback implements ResultCallback {
	final TencentApi owner;

	private final Context context;

	NicknameCallback(TencentApi tencentApi, Context context) {
		owner = tencentApi;
		this.context = context;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(Object result) {
		// Saves the string form of whatever object the listener passes, under the nickname key.
		KcUserConfig.setData(context,
				"jkey_tencentqqnickname",
				result.toString());
	}

	@Override
	public final void onError() {
	}

}
