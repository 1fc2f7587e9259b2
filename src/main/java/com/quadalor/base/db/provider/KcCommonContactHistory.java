package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.pelvivex.AppConfig;
import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

/**
 * 常用联系人（common_contact 表）：邀请时选中的联系人记在这里
 */
public class KcCommonContactHistory {

	public static final String TABLE_NAME = "common_contact";
	/** 记下选中的联系人（同一号码只留最新一条），完成后通知 handler */
	public static void insertContact(ArrayList contacts, Handler handler, Context context) {
		Uri uri = Uri.parse("content://" + AppConfig.providerAuthority + "/" + TABLE_NAME);
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		for (Object o : contacts) {
			KcContactItem contact = (KcContactItem) o;
			String phone = contact.phoneNumber != null ? contact.phoneNumber : contact.phone;
			context.getContentResolver().delete(uri, "phone = ?", new String[] { phone });
			ContentValues values = new ContentValues();
			values.put("contact_id", contact.contactId);
			values.put("name", contact.displayName);
			values.put("phone", phone);
			values.put("use_time", now);
			context.getContentResolver().insert(uri, values);
		}
		if (handler != null) {
			handler.sendEmptyMessage(KcContactsSelectActivity.MSG_CONTACTS_CHANGED);
		}
	}
}
