package com.quadalor.weibo.tencentutil;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads the get_simple_userinfo reply: ret 0 passes the "nickname" string to onSuccess, another
 * ret calls onError; transport errors and unreadable replies call onFailure.
 */
public final class UserInfoListener implements HttpResponseHandler {
	final TencentApi api;

	private ResultCallback listener;

	public UserInfoListener(TencentApi tencentApi, ResultCallback listener) {
		api = tencentApi;
		this.listener = listener;
	}

	@Override
	public final void onFileNotFound(FileNotFoundException error) {
		listener.onFailure();
	}

	@Override
	public final void onNetworkError(IOException error) {
		listener.onFailure();
	}

	@Override
	public final void onResponse(String result) {
		try {
			JSONObject json = api.parseResponse(result);
			if (json.getInt("ret") == 0) {
				listener.onSuccess(json.getString("nickname"));
			} else {
				listener.onError();
			}
		} catch (JSONException e) {
			listener.onFailure();
			e.printStackTrace();
		} catch (TencentException e) {
			listener.onFailure();
			e.printStackTrace();
		}
	}
}
