/*
 * Leaves the call screen: broadcasts a reset request, restores the tab bar and switches to tab 1.
 */
package com.pelvivex;

import android.content.Intent;
import android.view.View;

final class ResetTabsClickListener implements View.OnClickListener {
	final KC2011 activity;

	ResetTabsClickListener(KC2011 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("RECEIVER_SET_EDITTECT_NULL");
		activity.sendBroadcast(intent);
		// Expects at least five tab views; all five are shown again and the call layout is hidden
		// before the switch.
		activity.tabWidget.getChildTabViewAt(0).setVisibility(View.VISIBLE);
		activity.tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
		activity.tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
		activity.tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
		activity.tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
		activity.callLayout.setVisibility(View.GONE);
		KC2011.switchTab(1);
	}
}
