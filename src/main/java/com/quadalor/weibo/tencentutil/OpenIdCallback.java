package com.quadalor.weibo.tencentutil;

import com.quadalor.weibo.WeiboShareHelper;

/**
 * Qzone binding, second step: with the open id of the token, stores both for "qzone" and asks for
 * the user's nickname.
 */
final class OpenIdCallback implements ResultCallback {
	final TencentAuthView activity;

	OpenIdCallback(TencentAuthView authView) {
		activity = authView;
	}

	@Override
	public final void onSuccess(Object openId) {
		WeiboShareHelper helper = WeiboShareHelper.getInstance();
		helper.putToken(activity.weiboName, activity.accessToken);
		helper.putOpenId(activity.weiboName, openId.toString());
		TencentAuthView.fetchUserInfo(activity);
	}

	@Override
	public final void onFailure() {
		activity.onAuthFailed();
	}

	@Override
	public final void onError() {
		activity.onAuthFailed();
	}
}
