/*
 * Dialog button listener that dismisses its dialog. It can be built for KcAboutActivity or for a
 * NetworkCheckedClickListener, and each constructor sets the field it does not take to null.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

/**
 * 对话框监听-- 取消
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

	final KcAboutActivity activity;

	final NetworkCheckedClickListener parent;

	DismissDialogListener(KcAboutActivity activity) {
		this.activity = activity;
		this.parent = null;
	}

	DismissDialogListener(NetworkCheckedClickListener parent) {
		this.activity = null;
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Only dismisses the dialog. Neither field is used.
		dialog.dismiss();
	}
}
