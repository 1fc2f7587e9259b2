/*
 * Login-screen click handler that starts KcWelcomeNewMainActivity without finishing the login
 * screen, so pressing back returns to it.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

final class OpenMainFromLoginClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	OpenMainFromLoginClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, KcWelcomeNewMainActivity.class);
		activity.startActivity(intent);
	}

}
