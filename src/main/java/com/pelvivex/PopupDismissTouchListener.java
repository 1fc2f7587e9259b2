/*
 * Any touch closes the activity's moreBadge if one is present, and returns false so the view still
 * handles the touch.
 */
package com.pelvivex;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissTouchListener implements View.OnTouchListener {
	final KC2011 activity;

	 PopupDismissTouchListener(
			KC2011 KC2011) {
		activity= KC2011;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {

		if (activity.moreBadge != null) {
			activity.moreBadge.dismiss();
		}
		return false;
	}

}
