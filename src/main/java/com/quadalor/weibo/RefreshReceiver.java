/*
 * Calls the activity's refresh for every broadcast it gets, whatever the action or extras; which
 * broadcasts arrive depends on the filter it is registered with.
 */
package com.quadalor.weibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	final KcWeiBoActivity activity;

	RefreshReceiver(KcWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refresh();
	}
}
