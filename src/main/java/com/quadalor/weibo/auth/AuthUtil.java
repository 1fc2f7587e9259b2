package com.quadalor.weibo.auth;

import android.os.Bundle;

import java.net.URLDecoder;

/**
 * Reads the parameters of an authorization redirect, from its query and its fragment.
 */
public final class AuthUtil {
	private static AuthUtil instance;

	private AuthUtil() {
	}

	public static AuthUtil getInstance() {
		if (instance == null) {
			instance = new AuthUtil();
		}
		return instance;
	}

	/**
	 * "http://r?a=1#b=2%203" gives {a: "1", b: "2 3"}; a key without '=' gets "".
	 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf('?');
		int hash = url.indexOf('#');
		if (start < 0 || (hash >= 0 && hash < start)) {
			start = hash;
		}
		if (start < 0) {
			return values;
		}
		for (String pair : url.substring(start + 1).split("[&#]")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				values.putString(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return values;
	}
}
