/*
 * Dialog button handler that moves from the bind-phone screen to the KC2011 activity. It starts
 * the new screen first and finishes this one second, so back navigation does not return here.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvivex.KC2011;

final class ContinueToKc2011ClickListener implements DialogInterface.OnClickListener {

	final KcWelcomeBindPhoneActivity activity;

	ContinueToKc2011ClickListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * The marker byte is ignored.
	 */
	ContinueToKc2011ClickListener(KcWelcomeBindPhoneActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any failure while starting is printed and swallowed, and the current screen then stays
		// open.
		try {
		    Intent mKCIntent = new Intent();
		    mKCIntent.setClass(activity.mContext, KC2011.class);
		    activity.startActivity(mKCIntent);
		    activity.finish();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
