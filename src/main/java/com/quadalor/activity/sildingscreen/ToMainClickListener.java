/*
 * Click listener that starts KC2011 from the given KcWelcomeBindPhoneActivity and then finishes
 * that activity, so a click leaves the bind screen.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

import com.pelvivex.KC2011;

final class ToMainClickListener implements android.view.View.OnClickListener {

	
	final KcWelcomeBindPhoneActivity activity;

	ToMainClickListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, KC2011.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
