/*
 * Any touch closes the activity's upgradeBadge if one is present, and returns false so the touched
 * view still gets the event.
 */
package com.pelvivex;

import android.view.MotionEvent;
import android.view.View;

 final class PanelDismissTouchListener implements View.OnTouchListener {
	final KC2011 activity;

	PanelDismissTouchListener(KC2011 KC2011) {
		activity =KC2011;
		}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {

		if (activity.upgradeBadge != null) {
			activity.upgradeBadge.dismiss();
		}

		return false;
	}

}
