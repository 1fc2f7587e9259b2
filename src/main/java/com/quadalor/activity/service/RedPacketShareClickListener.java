/*
 * Forwards a click to KcRedPacketShareActivity.showConfirmDialog with no checks of its own.
 */
package com.quadalor.activity.service;

import android.view.View;

final class RedPacketShareClickListener implements View.OnClickListener {
	final KcRedPacketShareActivity activity;


	RedPacketShareClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shows the activity's red-packet explanation dialog.
		activity.showConfirmDialog();
	}
}
