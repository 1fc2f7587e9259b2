/*
 * Runs when a dialog on the bind-phone screen is cancelled, for example by the back key: it starts
 * the KC2011 activity and then finishes the current one.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvivex.KC2011;

final class ContinueToKc2011CancelListener implements DialogInterface.OnCancelListener {

	final KcWelcomeBindPhoneActivity activity;

	ContinueToKc2011CancelListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not used; this simply delegates to the one-argument constructor.
	 */
	ContinueToKc2011CancelListener(KcWelcomeBindPhoneActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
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
