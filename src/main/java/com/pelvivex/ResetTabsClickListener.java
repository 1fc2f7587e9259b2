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
		activity.tabWidget.getChildTabViewAt(0).setVisibility(0);
		activity.tabWidget.getChildTabViewAt(1).setVisibility(0);
		activity.tabWidget.getChildTabViewAt(2).setVisibility(0);
		activity.tabWidget.getChildTabViewAt(3).setVisibility(0);
		activity.tabWidget.getChildTabViewAt(4).setVisibility(0);
		activity.callLayout.setVisibility(8);
		KC2011.switchTab(1);
	}
}
