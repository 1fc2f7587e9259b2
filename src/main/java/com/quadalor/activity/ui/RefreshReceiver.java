/*
 * Broadcast receiver that ignores the intent's content. On every broadcast it calls setupLeadView
 * on the dial activity.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    final KcDialActivity activity;
    
    RefreshReceiver(KcDialActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        activity.setupLeadView();
    }
}
