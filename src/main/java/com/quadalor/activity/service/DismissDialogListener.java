package com.quadalor.activity.service;

import android.content.DialogInterface;

/**
 * 对话框监听-- 取消
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

	final KcAboutActivity activity;


	DismissDialogListener(KcAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Only dismisses the dialog. The activity field is not used.
		dialog.dismiss();
	}
}
