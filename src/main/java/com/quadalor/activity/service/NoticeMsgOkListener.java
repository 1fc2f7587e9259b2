/*
 * Dialog confirm handler that clears the stored notices, then sends message 0 to the activity's
 * handler. NoticeMsgReceiver sends the same message.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

final class NoticeMsgOkListener implements DialogInterface.OnClickListener {
	final KcNoticeMsgActivity activity;

	NoticeMsgOkListener(KcNoticeMsgActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		KcUtil.clearNotices(this.activity.mContext);
		this.activity.mBaseHandler.sendEmptyMessage(0);
	}
}
