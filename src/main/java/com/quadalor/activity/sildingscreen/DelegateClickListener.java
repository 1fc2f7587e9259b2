/*
 * View click handler on the login screen that hands the click to the activity's startQqLogin
 * method, passing the activity itself as the argument.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

final class DelegateClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;

	DelegateClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Starts the QQ login of QQSdkActivity.
		activity.startQqLogin(activity);
	}

}
