/*
 * Opens dialog 2 on KcSigninFirstActivity, the same dialog ClockSwitchClickListener shows before a
 * reminder time is set.
 */
package com.quadalor.activity.service;

import android.view.View;

/**
 * 提醒弹出框弹窗
 */
final class SigninDialogClickListener implements View.OnClickListener {
	final KcSigninFirstActivity activity;


	SigninDialogClickListener(KcSigninFirstActivity activity) {
		this.activity = activity;
	}

	/**
	 * 弹出提醒对话框
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public final void onClick(View view) {
		activity.showDialog(2);
	}
}
