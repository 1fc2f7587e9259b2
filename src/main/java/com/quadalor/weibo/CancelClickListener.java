/*
 * Cancels the KcWeiBoActivity's dialog, so the dialog's cancel handling runs before it is
 * dismissed.
 */
package com.quadalor.weibo;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final KcWeiBoActivity activity;

	CancelClickListener(KcWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.cancel();
	}
}
