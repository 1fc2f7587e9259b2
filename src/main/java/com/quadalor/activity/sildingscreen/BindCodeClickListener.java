/*
 * Dialog button handler for the bind-phone screen: it records a Umeng analytics event, then asks
 * the owning activity to send the registration SMS.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class BindCodeClickListener implements DialogInterface.OnClickListener {

	final KcWelcomeBindPhoneActivity activity;

	BindCodeClickListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(activity.mContext, "bvUserBindCode");
		activity.sendRegisterSms();
	}

}
