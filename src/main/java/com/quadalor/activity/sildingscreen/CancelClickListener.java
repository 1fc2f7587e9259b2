/*
 * Dialog button handler that logs a Umeng analytics event and then closes the owning bind-phone
 * activity, so choosing this button leaves the screen.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final KcWelcomeBindPhoneActivity activity;

	CancelClickListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(activity.mContext, "dumscancle");
		activity.finish();
	}

}
