package com.quadalor.weibo.tencentutil;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.weibo.WeiboShareHelper;

/**
 * Tencent Weibo binding, second step: the access_token reply (access_token, expires_in, openid,
 * nick) is stored for the bound name; a reply without token or open id fails the binding.
 */
final class TokenCallback implements ResultCallback {
	final TencentAuthView activity;

	TokenCallback(TencentAuthView authView) {
		activity = authView;
	}

	@Override
	public final void onSuccess(Object result) {
		JSONObject json = (JSONObject) result;
		try {
			WeiboShareHelper helper = WeiboShareHelper.getInstance();
			activity.accessToken = json.getString("access_token");
			helper.putToken(activity.weiboName, activity.accessToken);
			helper.putOpenId(activity.weiboName, json.getString("openid"));
			if (json.has("expires_in")) {
				helper.putExpiresIn(activity.weiboName, json.getString("expires_in"));
			}
			if (json.has("nick")) {
				helper.putScreenName(activity.weiboName, json.getString("nick"));
			}
			activity.onBound();
		} catch (JSONException e) {
			activity.onAuthFailed();
		}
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
