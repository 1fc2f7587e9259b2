package com.quadalor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.base.CustomLog;

final class HeartbeatReceiver extends BroadcastReceiver {
	HeartbeatReceiver(KcCoreService service1) {
        super();
        service = service1;
    }

    final KcCoreService service;

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (null == b) {
			return;
		}
		String packnameinfo = b.getString("packname");
		if (packnameinfo == null) {
			return;
		}
		if (!packnameinfo.equals(service.mContext.getPackageName())) {
			return;
		}
		String action = b.getString("action");
        CustomLog.i("DataPack", "闹铃进入 action = " + action);
		if (action.equals("com.kc.tcp.heartbear")) {
			Bundle arg = new Bundle();
			arg.putString("action", "com.kc.tcp.heartbear");
			Intent Inte = new Intent(context, KcCoreService.class);
			Inte.putExtras(arg);
			context.startService(Inte);
		} else if (action.equals("com.kc.tcp.workup_system")) {
            CustomLog.i("DataPack", "唤醒闹铃进入 action = " + action);
		}
	}
}
