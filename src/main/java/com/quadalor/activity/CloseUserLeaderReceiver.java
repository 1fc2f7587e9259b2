package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.sangdh.updatetipscontent": shows the next pending tip in the screen's tips bar,
 * which hides itself again 3 s later.
 */
final class CloseUserLeaderReceiver extends BroadcastReceiver {
	final KcBaseActivity activity;

	CloseUserLeaderReceiver(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.initTipsLayout();
	}
}
