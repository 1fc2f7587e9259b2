/*
 * Login-screen click handler that records a Umeng registration event and then finishes the
 * activity, returning to whatever screen started it.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ReceiveRegisterClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;

	ReceiveRegisterClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "buUserRegreceive");
		activity.finish();
	}

}
