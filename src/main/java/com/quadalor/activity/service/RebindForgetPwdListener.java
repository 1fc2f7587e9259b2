/*
 * Routes the rebind screen's forgot-password link by the stored bind type. "mo" or "voice" opens
 * the error screen with link code 410; any other value, including the default "auto", opens the
 * reset-password screen.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

final class RebindForgetPwdListener implements View.OnClickListener {
	final KcRebindActivity activity;

	RebindForgetPwdListener(KcRebindActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		MobclickAgent.onEvent(this.activity.mContext, "hpsForgetPswClick");
		Intent intent = new Intent();
		String bindType = KcUserConfig.getDataString(this.activity.mContext, "reg_bind_type", "auto");
		if (bindType.equals("mo") || bindType.equals("voice")) {
			intent.setClass(this.activity.mContext, KcMtErrorActivity.class);
			intent.putExtra("link", "410");
		} else {
			intent.setClass(this.activity.mContext, KcResetPwdActivity.class);
		}
		this.activity.startActivity(intent);
	}
}
