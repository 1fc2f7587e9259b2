/*
 * Dialog button listener for KcSettingActivity that starts KcWelcomeBindPhoneActivity; the dialog
 * and the button index are not read.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;

/**
 * 对话框监听— 绑定手机页面
 */
final class BindPhoneDialogListener implements DialogInterface.OnClickListener {

	final KcSettingActivity activity;


	BindPhoneDialogListener(KcSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// An explicit intent that names the target class and uses the activity's stored context.
		Intent intent = new Intent();
		intent.setClass(this.activity.mContext, KcWelcomeBindPhoneActivity.class);

        this.activity.startActivity(intent);
	}
}
