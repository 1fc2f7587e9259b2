package com.quadalor.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.sangdh.R;

final class SmsSentReceiver extends BroadcastReceiver {
	SmsSentReceiver(KcCoreService service1) {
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
		service.isRunState = true;
        CustomLog.i("KcCoreService", "短信发送---->" + getResultCode());
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			service.cachedTime = System.currentTimeMillis();
			CustomLog.i("KcCoreService", "====== were successfully sent.========");
			break;
		default:
			KcCoreService.sendMsSucc = false;
			if (mark != null && mark.equals("reg")) {
				Intent dialoginfo = new Intent(service.mContext, KcDialogActivity.class);
				dialoginfo.putExtra("messagetitle", "3G温馨提示");
				dialoginfo.putExtra("messagebody", service.getResources().getString(R.string.welcome_mo_sendmo_fail));
				dialoginfo.putExtra("sendmsbutton", true);
				dialoginfo.putExtra("sendmsContext", service.sendMsNote);
				dialoginfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(dialoginfo);
			}
			CustomLog.i("KcCoreService", "====== were send failed.========");
			service.isRunState = false;
			break;
		}
	}
}
