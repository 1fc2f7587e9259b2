package com.jalmetix.v200;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.jalmetix.webshop.component.JZADReComment;

/** 11: the server took the comment, which is saved here too; -11: it is kept as failed. */
public class SubmitResultHandler extends Handler {
	private JZADReComment form;

	public SubmitResultHandler(JZADReComment form) {
		this.form = form;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialog dialog = JZADReComment.getProgressDialog(form);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (msg.what == 11) {
			JZADReComment.runSaveLocal(form);
		} else if (msg.what == -11) {
			JZADReComment.runSubmitFailure(form);
		}
	}
}
