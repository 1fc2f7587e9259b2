/*
 * Singleton, created on first use, that keeps the application context and builds WeChat API
 * objects. createApi returns a registered IWXAPI only when WeChat is installed and registration
 * succeeds. Otherwise it returns null, so callers must check the result.
 */
package com.quadalor.weibo;

import android.content.Context;

import com.pelvivex.KcApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WXApiManager {

	public static WXApiManager instance = null;
	private Context context;

	private WXApiManager() {
		context = KcApplication.getContext();
		WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
	}

	public static WXApiManager getInstance() {
		if (instance == null) {
			instance = new WXApiManager();
		}
		return instance;
	}

	// 先判断安装了微信没，再去连接微信
	public final IWXAPI createApi() {
		// Each call builds a new IWXAPI instead of reusing one.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
		boolean result = api.isWXAppInstalled();
		if (result) {
			// 将该app注册到微信
			boolean rs = api.registerApp("YOUR_WEIXIN_APP_ID");
			if (rs) {
				return api;
			}
		}
		return null;
	}
}
