/*
 * Turns the reply of the openid endpoint into a ResultCallback outcome. It parses the body with
 * TencentApi.parseResponse, which also strips a JSONP wrapper, and passes the openid string to
 * onSuccess. Transport errors, parse errors and a nonzero error field all call onFailure.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class OpenIdListener implements HttpResponseHandler {
	final TencentApi api;

	private ResultCallback listener;

	public OpenIdListener(TencentApi tencentAPI,
			ResultCallback authenticationListener) {
		api = tencentAPI;
		this.listener = authenticationListener;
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
			int error = 0;
			String msg = "";

			// If the error field is missing, getInt throws and error stays 0, so the reply counts
			// as success. If error is present but error_description is missing, error is already
			// set, so a nonzero code still leads to onFailure.
			try {
				error = json.getInt("error");
				msg = json.getString("error_description");
			} catch (JSONException e) {
			}
			if (error == 0) {
				// getString throws JSONException when openid is absent, and the outer catch turns
				// that into onFailure.
				String openId = json.getString("openid");
				
				listener.onSuccess(openId);
			} else {
				listener.onFailure();

			}
		} catch (TencentException e) {
			listener.onFailure();
			e.printStackTrace();
		} catch (NumberFormatException e) {
			listener.onFailure();

		} catch (JSONException e) {
			listener.onFailure();

		}

	}
}
