package com.quadalor.adapter;

import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the contacts of KcCoreService.CONTACTLIST that match what was typed on the keypad: the
 * number starting with the input (group 0), the number containing it (group 1), or the name's
 * sort key typed as keypad digits (group 2, e.g. "zhang" is 94264). Matches are ordered by group,
 * then by where the match starts (ContactComparator).
 */
final class ContactManager {
	private static final String KEYPAD = "22233344455566677778889999";

	static String toKeypadDigits(String text) {
		StringBuilder digits = new StringBuilder();
		for (char c : text.toLowerCase().toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				digits.append(KEYPAD.charAt(c - 'a'));
			} else if (c >= '0' && c <= '9') {
				digits.append(c);
			}
		}
		return digits.toString();
	}

	final List<KcContactItem> search(String input) {
		List<KcContactItem> matches = new ArrayList<KcContactItem>();
		String typed = input.replaceAll("[- ]", "");
		if (typed.length() == 0) {
			return matches;
		}
		for (KcContactItem contact : new ArrayList<KcContactItem>(KcCoreService.CONTACTLIST)) {
			String phone = contact.phone == null ? "" : contact.phone.replaceAll("[- ]", "");
			int at = phone.indexOf(typed);
			if (at >= 0) {
				contact.sortGroup = at == 0 ? 0 : 1;
				contact.sortIndex = at;
			} else if (contact.sortKey != null && (at = toKeypadDigits(contact.sortKey).indexOf(typed)) >= 0) {
				contact.sortGroup = 2;
				contact.sortIndex = at;
			} else {
				continue;
			}
			matches.add(contact);
		}
		Collections.sort(matches, new ContactComparator(this));
		return matches;
	}
}
