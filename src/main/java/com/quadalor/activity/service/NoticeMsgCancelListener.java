/*
 * Dialog cancel handler with an empty body, so the button does nothing beyond closing the dialog.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

final class NoticeMsgCancelListener implements DialogInterface.OnClickListener {
	final KcNoticeMsgActivity activity;

	NoticeMsgCancelListener(KcNoticeMsgActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
