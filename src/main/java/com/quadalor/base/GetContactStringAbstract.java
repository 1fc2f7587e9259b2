package com.quadalor.base;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

/**
 * 读取手机联系人的号码（每个号码一项），按排序键（首字母分组）排序
 */
public abstract class GetContactStringAbstract {

	public abstract ArrayList<KcContactItem> getContacts(Context context);

	public static GetContactStringAbstract InitialGetContact() {
		return new PhoneContacts();
	}

	private static final class PhoneContacts extends GetContactStringAbstract {

		@Override
		public ArrayList<KcContactItem> getContacts(Context context) {
			ArrayList<KcContactItem> contacts = new ArrayList<KcContactItem>();
			Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.TYPE,
							ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY },
					null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " ASC");
			if (cursor == null) {
				return contacts;
			}
			try {
				while (cursor.moveToNext()) {
					KcContactItem item = new KcContactItem();
					item.contactId = cursor.getLong(0);
					item.displayName = cursor.getString(1) == null ? "" : cursor.getString(1);
					item.name = item.displayName;
					String number = cursor.getString(2) == null ? "" : cursor.getString(2);
					item.phone = number.replaceAll("[^0-9+]", "");
					item.phoneNumber = item.phone;
					item.type = cursor.getLong(3);
					// the phone's sort key (pinyin for Chinese names): the dialer matches it as keypad digits
					item.sortKey = cursor.getString(4) == null ? item.displayName : cursor.getString(4);
					char first = item.sortKey.length() > 0 ? Character.toUpperCase(item.sortKey.charAt(0)) : '#';
					item.sortGroup = first >= 'A' && first <= 'Z' ? first - 'A' : 26;
					item.sortIndex = contacts.size();
					contacts.add(item);
				}
			} finally {
				cursor.close();
			}
			return contacts;
		}
	}
}
