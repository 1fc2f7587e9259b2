/*
 * Opens the red-packet explanation page at AppConfig.hongbaoUrl in KcHtmlActivity, then cancels
 * the activity's dialog if one exists.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.pelvivex.AppConfig;
import com.quadalor.activity.KcHtmlActivity;

final class RedPacketExplainClickListener implements View.OnClickListener {
	final KcRedPacketShareActivity activity;


	RedPacketExplainClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.mContext, KcHtmlActivity.class);
		intent.putExtra("url", AppConfig.hongbaoUrl);
		intent.putExtra("title", "红包说明");
		this.activity.mContext.startActivity(intent);

		// The null check lets this click work whether or not a dialog has been created.
		if (this.activity.dialog != null) {
			this.activity.dialog.cancel();
		}
	}
}
