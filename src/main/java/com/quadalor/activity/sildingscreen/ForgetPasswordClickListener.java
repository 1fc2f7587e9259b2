/*
 * Login-screen click handler for the forgotten-password link: it logs a Umeng event and opens
 * KcResetPwdActivity. The login screen is not finished, so leaving the reset screen lands back on
 * it.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcResetPwdActivity;
import com.umeng.analytics.MobclickAgent;

final class ForgetPasswordClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;

	ForgetPasswordClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "ckUserLoginForgetPsw");
		Intent intent = new Intent();
		intent.setClass(activity.mContext,KcResetPwdActivity.class);
		activity.startActivity(intent);
	}

}
