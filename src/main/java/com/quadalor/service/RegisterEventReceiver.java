package com.quadalor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class RegisterEventReceiver extends BroadcastReceiver {
	RegisterEventReceiver(KcCoreService service1) {
        super();
        service = service1;
    }

    final KcCoreService service;

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b == null)
			return;
		String packnameinfo = b.getString("packname");
		String mark = b.getString("type");
		if (packnameinfo == null) {
			return;
		}
		if (!packnameinfo.equals(service.mContext.getPackageName())) {
			return;
		}
		if (mark != null && mark.equals("bind")) {
			service.handler.sendEmptyMessage(3);
		}else {
			service.handler.sendEmptyMessage(2);
		}
	}
}
