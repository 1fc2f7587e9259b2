package com.quadalor.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelvivex.KcApplication;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.util.Hashtable;

final class ServiceHandler extends Handler {
	ServiceHandler(KcCoreService service1) {
        super();
        service = service1;
    }

    final KcCoreService service;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.contentResolver.unregisterContentObserver(service.msendNoteObserver);
			if (KcUserConfig.getDataBoolean(service.mContext,"jkey_getverificationcode", false))
			{
				Intent inputVerificationCode = new Intent("ID_INPUTVERIFICATIONCODERECEIVER");
				inputVerificationCode.putExtra("verificationCode", msg.getData().getString("code"));
                service.mContext.sendBroadcast(inputVerificationCode);
			} else {
				String smsCode = msg.getData().getString("code");
				String strPuTongPhone = KcUserConfig.getDataString(service.mContext, "JKey_PBPhoneNumber");
				Hashtable<String, String> jsontable = new Hashtable<String, String>();
				jsontable.put("code", smsCode);
				jsontable.put("phone", strPuTongPhone);
				JSONObject json = KcCoreService.returnJson(service.mContext, "user/bind_phone", jsontable, "uid");
				CustomLog.e("KcCoreService", json.toString());
				try {
					String result = json.getString("result");
					if ("0".equals(result)) {
						KcUserConfig.setData(service.mContext, "PREFS_PHONE_NUMBER", strPuTongPhone);
						service.handler.sendEmptyMessage(10);
						service.mContext.sendBroadcast(new Intent("com.sangdh.regsendmoeny"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
            if (!service.isCheckingPhone) {
                service.isCheckingPhone = true;
            }
            break;
		case 2:
			service.isRunState = true;
            service.syncThread = new RegisterThread(service,"reg");
            service.syncThread.start();
			break;
		case 3:
			service.isRunState = true;
            service.syncThread = new RegisterThread(service,"bind");
            service.syncThread.start();
			break;
		case 10:
			Intent InformationIntent = new Intent(service.mContext,KcDialogActivity.class);
			if (KcApplication.getInstance().getActivitySize() > 0) {
				InformationIntent.putExtra("messagetitle","绑定成功");
				InformationIntent.putExtra("messagebody","手机号绑定成功，您已获得20分钟话费赶紧去体验吧！");
				InformationIntent.putExtra("messagebuttontext","知道了");
			} else {
				InformationIntent.putExtra("messagetitle","3G 电话");
				InformationIntent.putExtra("messagebody","恭喜你，已获得20分钟3G话费，赶紧去体验吧！");
				InformationIntent.putExtra("messagebuttontext","立即体验");
				InformationIntent.putExtra("messagelink","0000");
			}
			InformationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(InformationIntent);
			break;
		default:
			break;
		}
	}
}
