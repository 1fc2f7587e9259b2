/*
 * Singleton client for the QQ Graph and Tencent Weibo endpoints. Each public call builds a URL or
 * fills the caller's Bundle. sendGet or sendPost then starts a background request through
 * RequestDispatcher and returns at once. A listener chosen per endpoint decodes the reply (the
 * JSON ones through parseResponse) and reports to a ResultCallback on the request thread.
 * loadTokens copies the stored token and openid for an account name into shared fields, and each
 * call reads them right after loading, before its request starts.
 */
package com.quadalor.weibo.tencentutil;

import android.content.Context;
import android.os.Bundle;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.weibo.WeiboShareHelper;

public final class TencentApi {
	/** Base addresses of QQ Graph and Tencent Weibo, and Tencent Weibo's redirect_uri; runs and tests point them at a stand-in. */
	public static String graphUrl = "https://graph.qq.com";
	public static String weiboUrl = "https://open.t.qq.com";
	public static String redirectUrl = "http://wap.redirect.example";

	private String accessToken;
	/**
	 * Created by getInstance on first use; the field is public, so code can also read or replace
	 * it directly.
	 */
	public static TencentApi instance = null;

	/**
	 * Path templates are appended to graphUrl, and String.format fills their %s slots in argument
	 * order.
	 */
	private String meUrl = "/oauth2.0/me?access_token=%s";
	/**
	 * Slot order: access token, app key, openid.
	 */
	private String userInfoUrl = "/user/get_simple_userinfo?access_token=%s&oauth_consumer_key=%s&openid=%s";
	private String addTopicUrl = "/shuoshuo/add_topic";
	private String shareUrl = "/share/add_share";
	private String addPicUrl = "/t/add_pic_t";
	private String addIdolUrl = "/relation/add_idol";
	private String postMethod = "POST";
	private String getMethod = "GET";
	private String openId = "";

	private TencentApi() {
	}

	/**
	 * Creates the instance lazily; later calls return the same object unless the field is
	 * reassigned.
	 */
	public static TencentApi getInstance() {
		if (null == instance)
			instance = new TencentApi();
		return instance;
	}

	/**
	 * Each request gets its own dispatcher and thread, so this returns before the response
	 * arrives.
	 */
	private void sendPost(String url, Bundle bundle,
			HttpResponseHandler responseListener) {
		CustomLog.i("TencentAPI", url);
		RequestDispatcher dispatcher = new RequestDispatcher(this);
		dispatcher.startRequest(url, bundle, responseListener, postMethod);
	}

	/**
	 * A GET carries everything in the URL, so the Bundle passed on is null.
	 */
	private void sendGet(String url, HttpResponseHandler responseListener) {
		CustomLog.i("TencentAPI", url);
		RequestDispatcher dispatcher = new RequestDispatcher(this);
		dispatcher.startRequest(url, null, responseListener, getMethod);
	}

	/**
	 * Overwrites the shared accessToken and openId fields with the values stored for weiboName;
	 * every caller uses them immediately afterwards.
	 */
	private void loadTokens(String weiboName) {
		accessToken = WeiboShareHelper.getInstance().getToken(weiboName);
		openId = WeiboShareHelper.getInstance().getOpenId(weiboName);
	}

	/**
	 * Normalizes a reply into a JSONObject. Example: 'cb( {"openid":"X"} );' ends with ");", the
	 * regex keeps group 2, and trim leaves '{"openid":"X"}'. Only a wrapper name of lowercase
	 * letters and a body without ')' match. Otherwise the text is parsed as is, and JSONObject may
	 * throw JSONException.
	 */
	public final JSONObject parseResponse(String result) throws JSONException,
			TencentException {
		// A body of exactly "false" becomes a TencentException, which every JSON listener turns
		// into onFailure.
		if (result.equals("false")) {
			throw new TencentException(this, "request failed");
		}

		// A body of exactly "true" is rewritten to an object literal with a value key, so callers
		// still receive a JSONObject.
		if (result.equals("true")) {
			result = "{value : true}";
		}

		JSONObject json = null;

		if (result.endsWith(");")) {
			String jsonp = "([a-z]*)\\(([^\\)]*)\\);";
			result = result.replaceAll(jsonp, "$2").trim();
		}

		json = new JSONObject(result);

		return json;
	}

	/**
	 * Uses the login token saved under jkey_tencentlogintokon instead of loadTokens, and stores
	 * the returned nickname through NicknameCallback. An exception while the request is being
	 * built is printed and not rethrown.
	 */
	public final void fetchNickname(Context context, String openId) {
		try {
			String jkey_tencentlogintokon = KcUserConfig.getDataString(context,
					"jkey_tencentlogintokon");
			String url = String.format(graphUrl + userInfoUrl, jkey_tencentlogintokon,
					"YOUR_QQ_APP_ID", openId);
			sendGet(url, new UserInfoListener(this, new NicknameCallback(this,
					context)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the OAuth fields to the caller's Bundle in place, so a Bundle reused later still holds
	 * them. Tokens always come from the txwb account. hasPic chooses the add_pic or the add
	 * endpoint, and both replies go to WeiboPostListener.
	 */
	public final void publishWeibo(Bundle bundle, boolean hasPic,
			ResultCallback listener) {
		String weiboName = "txwb";
		loadTokens(weiboName);
		bundle.putString("format", "json");
		bundle.putString("access_token", accessToken);
		bundle.putString("oauth_consumer_key",
				"YOUR_TENCENT_WEIBO_APP_KEY");
		bundle.putString("openid", openId);
		bundle.putString("oauth_version", "2.a");
		bundle.putString("scope", "all");
		if (hasPic) {
			sendPost(weiboUrl + "/api/t/add_pic", bundle,
					new WeiboPostListener(this, listener));
		} else {
			sendPost(weiboUrl + "/api/t/add", bundle,
					new WeiboPostListener(this, listener));
		}
	}

	/**
	 * Posts the caller's Bundle, extended with the token, app key and openid for weiboName, to the
	 * Graph share endpoint. ShareIdListener delivers share_id to listener.onSuccess.
	 */
	public final void requestWithToken(String weiboName, Bundle bundle,
			ResultCallback listener) {
		loadTokens(weiboName);
		bundle.putString("format", "json");
		bundle.putString("access_token", accessToken);
		bundle.putString("oauth_consumer_key", "YOUR_QQ_APP_ID");
		bundle.putString("openid", openId);
		sendPost(graphUrl + shareUrl, bundle, new ShareIdListener(this, listener));
	}

	/**
	 * 获取用户openId
	 */
	public final void fetchOpenId(String accessToken, ResultCallback listener) {
		// Takes the token as an argument instead of using loadTokens; TencentAuthView passes the
		// token it has just parsed from the redirect.
		String url = String.format(graphUrl + meUrl, accessToken);
		sendGet(url, new OpenIdListener(this, listener));
	}

	/**
	 * Sends a GET to the full URL as given and decodes the reply as a query string;
	 * TencentAuthView uses this for the code-for-token exchange.
	 */
	public final void requestParams(String url, ResultCallback callback) {
		sendGet(url, new QueryStringListener(this, callback));
	}

	/**
	 * 获取用户资料
	 */
	public final void fetchUserInfo(String weiboName, ResultCallback listener) {
		// The token and openid loaded here fill the first and third slots of userInfoUrl.
		loadTokens(weiboName);
		String url = String.format(graphUrl + userInfoUrl, accessToken,
				"YOUR_QQ_APP_ID", openId);
		sendGet(url, new UserInfoListener(this, listener));
	}

}
