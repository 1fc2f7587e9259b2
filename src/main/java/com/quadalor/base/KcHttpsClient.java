package com.quadalor.base;

import android.content.Context;
import android.content.Intent;

import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

/**
 * 登录请求（account, passwd, netmode, ptype）：在后台发送，应答以广播 com.kc.logic.login 送回（extra msg）
 */
public final class KcHttpsClient {

	public static void GetHttps(final Context context, final Hashtable params) {
		new Thread() {
			@Override
			public void run() {
				String msg = KcCoreService.returnJson(context, "account/login", params, "key").toString();
				Intent intent = new Intent("com.kc.logic.login");
				intent.setPackage(context.getPackageName());
				intent.putExtra("msg", msg);
				context.sendBroadcast(intent);
			}
		}.start();
	}
}
