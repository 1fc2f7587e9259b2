/*
 * Dialog button listener for KcSettingActivity that opens KcResetPwdActivity; the dialog and the
 * button index are not read.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框监听—— 重置密码页面
 */
final class ResetPasswordDialogListener implements DialogInterface.OnClickListener {

	final KcSettingActivity activity;


	ResetPasswordDialogListener(KcSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(this.activity.mContext, KcResetPwdActivity.class);
        this.activity.startActivity(intent);
	}
}
