/*
 * Parses a URL-encoded query-string reply, such as the token exchange that TencentAuthView
 * requests, into a JSONObject of key/value pairs. onResponse always ends in onSuccess; only
 * transport errors call onFailure.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class QueryStringListener implements HttpResponseHandler {
	final TencentApi api;
	private ResultCallback listener;

	public QueryStringListener(TencentApi tencentApi,
			ResultCallback mAuthenticationListener) {
		api = tencentApi;
		this.listener = mAuthenticationListener;
	}

	public final void onFileNotFound(FileNotFoundException error) {
		String message = "Resource not found:" + error.getMessage();
		listener.onFailure();
	}

	public final void onNetworkError(IOException error) {
		String message = "Network Error:" + error.getMessage();
		listener.onFailure();
	}

	public final void onResponse(String result) {
		JSONObject response = new JSONObject();
		// Prepending '&' makes the first split element empty. That element is skipped, and so is
		// any pair with no '=' or an empty value. Example: "access_token=AB&expires_in=60" gives
		// {access_token:"AB", expires_in:"60"}. Values are stored as raw text, with no
		// URL-decoding.
		String query = "&" + result;
		String[] params = query.split("&");
		if (params != null) {
			for (String param : params) {
				String keys[] = param.split("=");
				if (keys != null && keys.length > 1) {
					try {
						response.put(keys[0], keys[1]);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
		listener.onSuccess(response);

	}

}
