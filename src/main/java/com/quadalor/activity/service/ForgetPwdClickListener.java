/*
 * Routes a forgot-password click on KcUpdatePwdActivity by the stored registration bind type. "mo"
 * or "voice" go to KcMtErrorActivity with link "410", and any other value, such as "auto", goes to
 * KcResetPwdActivity.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击忘记密码事件
 */
final class ForgetPwdClickListener implements View.OnClickListener {


	final KcUpdatePwdActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity
	 */
	ForgetPwdClickListener(KcUpdatePwdActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击忘记密码，按注册绑定方式选择页面
	 */
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(this.activity.mContext, "hklForgetPswClick");
		// 获得由哪个方式注册
		String bindType = KcUserConfig.getDataString(activity.mContext,
				"reg_bind_type", "auto");
		Intent intent = new Intent();
		// The comparison is case-sensitive, so "MO" takes the reset-password path.
		if (bindType.equals("mo")
				|| bindType.equals("voice"))

		{
			intent.setClass(activity.mContext, KcMtErrorActivity.class);
			intent.putExtra("link", "410");
		} else
			intent.setClass(activity.mContext, KcResetPwdActivity.class);

        activity.startActivity(intent);


	}

}
