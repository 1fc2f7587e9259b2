package com.quadalor.service;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.base.KcUserConfig;

final class SmsInboxScanTask implements Runnable {
	final SmsObserver observer;

	SmsInboxScanTask(SmsObserver sms) {
		observer = sms;
	}

	@Override
	public final void run() {
		KcCoreService.smsDatabaseChange = true;

		String bindphone = KcUserConfig.getDataString(observer.service.mContext, "PREFS_PHONE_NUMBER");
		if (bindphone.length() > 0) {
			return;
		} else {
			String bind_identify = KcUserConfig.getDataString(observer.service.mContext, "reg_bind_identify");
			if(bind_identify.length() == 0){
				bind_identify = "3G";
			}
			String code = null;
			try {
				Cursor cursor = observer.service.mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
						new String[] { "body" }, "body like ?",new String[] { "%"+bind_identify+"%" }, "thread_id desc");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String body = cursor.getString(0);
						String unNumCode = null;
						if (body == null || body.length() <= 2)
							continue;
						int ti = body.indexOf("验证码");
						if (ti >= 0) {
							int endIndex = body.indexOf("，", ti);
							if (endIndex >= 0) {
								unNumCode = body.substring(ti + 2, endIndex);
							}
						}
						if (unNumCode == null)
							continue;
						code = unNumCode.replaceAll("[^0-9]", "");
						if (code != null) {
							Message msg = observer.service.handler.obtainMessage();
							Bundle b = new Bundle();
							b.putString("code", code);
							msg.setData(b);
							msg.what = 0;
							observer.service.handler.sendMessage(msg);
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
