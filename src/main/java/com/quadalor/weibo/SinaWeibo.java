package com.quadalor.weibo;

import android.os.Bundle;
import android.webkit.WebView;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.weibo.api.RequestListener;
import com.quadalor.weibo.api.ShareException;
import com.quadalor.weibo.tencentutil.TencentHttpClient;

import java.io.IOException;

/**
 * Sina Weibo client: authorizes in a web view (OAuth2, token in the redirect) and, with the token
 * WeiboShareHelper keeps under "sina", reads the user's profile and posts a status.
 */
public final class SinaWeibo {
	/** Base address of Sina's OAuth page and API; runs and tests point it at a stand-in. */
	public static String sinaUrl = "https://api.weibo.com";
	public static String redirectUrl = "http://wap.redirect.example";
	public static String appKey = "YOUR_SINA_APP_KEY";

	private final WebView webView;

	public SinaWeibo() {
		this(null);
	}

	public SinaWeibo(WebView webView) {
		this.webView = webView;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	/** Loads the authorization page; its redirect carries access_token, expires_in, remind_in, uid. */
	public void authorize() {
		webView.loadUrl(sinaUrl + "/oauth2/authorize?client_id=" + appKey
				+ "&response_type=token&display=mobile&redirect_uri=" + redirectUrl);
	}

	/** The bound user's profile (JSON with screen_name), or null when it cannot be fetched. */
	public String getUserInfo() {
		WeiboShareHelper helper = WeiboShareHelper.getInstance();
		Bundle params = new Bundle();
		params.putString("access_token", helper.getToken("sina"));
		params.putString("uid", helper.getUid("sina"));
		try {
			return TencentHttpClient.getInstance().sendRequest(sinaUrl + "/2/users/show.json", "GET", params);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts the status on the calling thread. The reply goes to the listener: onComplete, or
	 * onError with Sina's error and error_code. A transport failure throws IOException, a reply
	 * that is not JSON throws ShareException.
	 */
	public void share(String content, RequestListener listener) throws IOException, ShareException {
		Bundle params = new Bundle();
		params.putString("access_token", WeiboShareHelper.getInstance().getToken("sina"));
		params.putString("status", content);
		String reply = TencentHttpClient.getInstance().sendRequest(sinaUrl + "/2/statuses/update.json", "POST", params);
		try {
			JSONObject json = new JSONObject(reply);
			if (json.has("error_code")) {
				listener.onError(new ShareException(json.has("error") ? json.getString("error") : "",
						json.getInt("error_code")));
			} else {
				listener.onComplete(reply);
			}
		} catch (JSONException e) {
			throw new ShareException(reply, -1);
		}
	}
}
