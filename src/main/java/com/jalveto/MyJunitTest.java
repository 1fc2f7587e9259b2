/*
 * Builds two request URLs on DfineAction.uri_prefix, fetches each as JSON through
 * KcCoreService.GetMethod with the test context, and logs a success line when the reply's "result"
 * is the string "0". A null reply or any other result logs nothing.
 */
package com.jalveto;

import android.content.Context;
import android.test.AndroidTestCase;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcCoreService;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

public class MyJunitTest extends AndroidTestCase {

	public String TAG = "MyJunitTest";

	public void Sysmsg() throws JSONException {
		String uri = DfineAction.uri_prefix;
		Context ctx = this.getContext();
		// 系统公告入参
		String url = uri
				+ "/sysmsg/?brandid=efl&v=3.0.0&kcid=1234567&order_list=&pv=android&partner=kc";
		JSONObject retjson = KcCoreService.GetMethod(url, ctx);

		if (retjson != null) {
			// getString throws JSONException when the reply has no "result" key, which is why the
			// method declares it.
			if (retjson.getString("result").equals("0")) {
				CustomLog.i(TAG, "系统接口OK");
			}

		}

		// 查询余额接口

		retjson = KcCoreService
				.GetMethod(
						uri
								+ "/mobile/search_balance?sign=YOUR_SIGN&brandid=efl&v=3.0.0&kcid=1234567&pv=android&pwd=YOUR_PASSWORD_HASH",
						ctx);
		if (retjson != null) {
			if (retjson.getString("result").equals("0")) {
				CustomLog.i(TAG, "查询余额接口OK");
			}

		}

	}

}
