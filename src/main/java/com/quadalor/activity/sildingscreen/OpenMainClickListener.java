/*
 * Click handler that opens KcWelcomeNewMainActivity from the login screen. The login activity is
 * not finished, so it stays underneath on the back stack.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

final class OpenMainClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	OpenMainClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, KcWelcomeNewMainActivity.class);
		activity.startActivity(intent);
	}

}
