/*
 * Cancels the dialog held by KcRedPacketShareActivity when the attached view is clicked.
 */
package com.quadalor.activity.service;

import android.view.View;

/**
 * 关闭按钮摸态摸板
 */
final class CancelClickListener implements View.OnClickListener {
	final KcRedPacketShareActivity activity;


	CancelClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击取消弹出框
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public final void onClick(View v) {
		// activity.dialog must already be set when the click arrives.
		activity.dialog.cancel();
	}
}
