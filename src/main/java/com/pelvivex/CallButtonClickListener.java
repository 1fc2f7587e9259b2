/*
 * Turns a click into a dial-call broadcast sent from the tab activity; whichever receiver listens
 * for that action does the calling.
 */
package com.pelvivex;

import android.content.Intent;
import android.view.View;

final class CallButtonClickListener implements View.OnClickListener {
	final KC2011 activity;

	CallButtonClickListener(KC2011 kC2011) {
		activity= kC2011;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.sangdh.dial.call");
		activity.sendBroadcast(intent);

	}

}
