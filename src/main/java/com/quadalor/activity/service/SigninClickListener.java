/*
 * Handles the sign-in button on KcSigninFirstActivity by its label. When it reads 立即签到, it shows
 * progress, replaces the broadcast receiver with one for "com.kc.logic.sign_in" and sends a
 * "check_in" request. Otherwise it opens the page stored under "sign_btntarget".
 */
package com.quadalor.activity.service;

import android.content.IntentFilter;
import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

/**
 * 按钮点击事件  跳转
 */
final class SigninClickListener implements View.OnClickListener {

	final KcSigninFirstActivity activity;


	SigninClickListener(KcSigninFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 判断
		if ("立即签到".equals(activity.signinButton.getText())) {
			activity.loadProgressDialog("正在签到,请稍候...");
			activity.unregisterKcBroadcast();

			// 注册广播接收器，接收签到结果
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.kc.logic.sign_in");
			activity.kcBroadcastReceiver = activity.new KcBroadcastReceiver();
			// The receiver is registered before check_in is requested, under the same action name
			// that is passed to the service.
			activity.registerReceiver(activity.kcBroadcastReceiver, filter);
			// 开始签到
			KcCoreService.requstServiceMethod(activity.mContext,
					"check_in", null,
					"com.kc.logic.sign_in",
					"uid");
		} else {
			String link;
			try {
				link = KcUserConfig.getDataString(activity.mContext,
						"sign_btntarget");
				// Only "3035" opens with true as the second argument. A null link throws on equals
				// and is caught below.
				if (link.equals("3035")) {
					KcUtil.openPage(link,
							true, activity.mContext, null);
				} else {
					KcUtil.openPage(link,
							false, activity.mContext, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
