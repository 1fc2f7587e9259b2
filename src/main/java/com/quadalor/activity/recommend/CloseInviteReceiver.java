/*
 * Finishes the invite activity it was built with on every broadcast delivered to it, without
 * looking at the intent's action or extras.
 */
package com.quadalor.activity.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseInviteReceiver extends BroadcastReceiver {
	
	final KcMsgInviteActivity activity;

	CloseInviteReceiver(KcMsgInviteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
