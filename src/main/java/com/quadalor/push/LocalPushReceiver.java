package com.quadalor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本地推送的闹钟（android.alarm.localpush.action.sangdh，LocalPushManager 设的）响了：按它的请求码交给 onAlarm
 */
public final class LocalPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LocalPushManager.getInstance(context).onAlarm(context, intent.getIntExtra("LOCALPUSHACTION", -1));
	}
}
