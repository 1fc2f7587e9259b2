/*
 * Dialog button handler that closes the error screen and jumps to in-app target "000". It then
 * starts a thread that broadcasts the stored number after a short delay.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

final class MtErrorConfirmListener implements android.content.DialogInterface.OnClickListener {
	final KcMtErrorActivity activity;
	/**
	 * Read by MtErrorDelayedCallTask when it builds its broadcast.
	 */
	String callNumber;

	public MtErrorConfirmListener(KcMtErrorActivity activity, String callNumber) {
		this.activity = activity;
		// The empty string is overwritten on the next line, so a null argument leaves the field
		// null.
		this.callNumber = "";
		this.callNumber = callNumber;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		KcUtil.jumpUrl("000", this.activity.mContext, 0, null);
		new Thread(new MtErrorDelayedCallTask(this)).start();
	}
}
