package com.quadalor.weibo.tencentutil;

import com.quadalor.weibo.WeiboShareHelper;

/**
 * Qzone binding, last step: keeps the nickname as the screen name. The token and open id are
 * already stored, so the binding ends even when the nickname cannot be had.
 */
final class UserInfoCallback implements ResultCallback {
	final TencentAuthView activity;

	UserInfoCallback(TencentAuthView authView) {
		activity = authView;
	}

	@Override
	public final void onSuccess(Object nickname) {
		WeiboShareHelper.getInstance().putScreenName(activity.weiboName, nickname.toString());
		activity.onBound();
	}

	@Override
	public final void onFailure() {
		activity.onBound();
	}

	@Override
	public final void onError() {
		activity.onBound();
	}
}
