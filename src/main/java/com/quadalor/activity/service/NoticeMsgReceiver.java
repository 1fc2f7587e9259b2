/*
 * Receives broadcasts for the notice screen. The loadnotice and shownotice actions both become
 * message 0 on the activity's handler; a null or other action is ignored.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeMsgReceiver extends BroadcastReceiver {
	final KcNoticeMsgActivity activity;

	NoticeMsgReceiver(KcNoticeMsgActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Both recognised actions lead to the same handler message.
		if (action != null && action.equals("com.sangdh.loadnotice")) {
			this.activity.mBaseHandler.sendEmptyMessage(0);
		} else if (action != null && action.equals("com.sangdh.shownotice")) {
			this.activity.mBaseHandler.sendEmptyMessage(0);
		}
	}
}
