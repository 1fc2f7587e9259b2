package com.quadalor.base.bakcontact;

import android.content.Context;

import com.quadalor.base.GetContactStringAbstract;
import com.quadalor.item.KcContactItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通讯录备份：把手机联系人写成 vCard 文本（每个联系人一张，带全部号码）
 */
public final class ContactSync {

	private static final ContactSync instance = new ContactSync();

	public static ContactSync getInstance() {
		return instance;
	}

	public String getBakContactData(Context context) {
		Map<Long, StringBuilder> cards = new LinkedHashMap<Long, StringBuilder>();
		for (KcContactItem item : GetContactStringAbstract.InitialGetContact().getContacts(context)) {
			StringBuilder card = cards.get(item.contactId);
			if (card == null) {
				card = new StringBuilder("BEGIN:VCARD\r\nVERSION:2.1\r\nN:").append(item.displayName).append("\r\n");
				cards.put(item.contactId, card);
			}
			card.append("TEL:").append(item.phone).append("\r\n");
		}
		StringBuilder vcard = new StringBuilder();
		for (StringBuilder card : cards.values()) {
			vcard.append(card).append("END:VCARD\r\n");
		}
		return vcard.toString();
	}
}
