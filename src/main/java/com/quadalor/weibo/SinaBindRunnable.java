/*
 * Gets the Sina user info as a JSON string from the activity's auth client, on whatever thread
 * runs it. When it parses and has a screen_name, the name is stored under sina and the WEIBO_BIND
 * action is broadcast.
 */
package com.quadalor.weibo;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

final class SinaBindRunnable implements Runnable {
	final WebViewActivity activity;

	SinaBindRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String jsonStr = activity.authClient.getUserInfo();

		// A null or empty response, a missing screen_name or malformed JSON ends without storing
		// or broadcasting anything.
		if (jsonStr != null) {
			try {
				if (jsonStr.length() > 0) {
					JSONObject json = new JSONObject(jsonStr);
					if (json.has("screen_name")) {
						WeiboShareHelper.getInstance().putScreenName("sina",
								json.getString("screen_name"));
						WeiboShareHelper.getInstance().sendBroadcastAction("android.intent.action.WEIBO_BIND");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
