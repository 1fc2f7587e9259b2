/*
 * Dialog button listener for KcUpgradeActivity that only dismisses the dialog; the activity
 * reference is kept but not read.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

/**
 *弹出框点击监听事件
 */
final class UpgradeDismissListener implements DialogInterface.OnClickListener {
	final KcUpgradeActivity activity;


	UpgradeDismissListener(KcUpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击关闭对话框
	 * @see DialogInterface.OnClickListener#onClick
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
