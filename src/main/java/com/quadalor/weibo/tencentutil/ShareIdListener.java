/*
 * Interprets the JSON reply of the Graph share request. A ret of 0 passes share_id to onSuccess,
 * and any other ret calls onError. Parse errors, transport errors and missing fields call
 * onFailure.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ShareIdListener implements HttpResponseHandler {
	final TencentApi api;

	private ResultCallback listener;

	public ShareIdListener(TencentApi tencentApi,
			ResultCallback mAuthenticationListener) {
		api = tencentApi;
		this.listener = mAuthenticationListener;

	}

	@Override
	public final void onFileNotFound(FileNotFoundException error) {
		String message = "Resource not found:" + error.getMessage();
		listener.onFailure();
	}

	@Override
	public final void onNetworkError(IOException error) {
		String message = "Network Error:" + error.getMessage();
		listener.onFailure();
	}

	@Override
	public final void onResponse(String result) {
		try {
			JSONObject json = api.parseResponse(result);
			int ret = 0;
			int error_code = 0;
			try {
				// A reply without ret throws here and returns early through onFailure. This
				// differs from OpenIdListener, where a missing field counts as success.
				ret = json.getInt("ret");
				if (json.has("errcode")) {
					error_code = json.getInt("errcode");
				}
			} catch (JSONException e) {
				listener.onFailure();
				return;
			}
			if (ret == 0) {
				// 获取分享id
				String share_id = json.getString("share_id");
				listener.onSuccess(share_id);
			}else{
				listener.onError();
			}
		} catch (NumberFormatException e) {
			listener.onFailure();
			e.printStackTrace();
		} catch (JSONException e) {
			listener.onFailure();
			e.printStackTrace();
		} catch (TencentException e) {
			listener.onFailure();
			e.printStackTrace();
		}
	}
}
