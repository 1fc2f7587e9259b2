/*
 * Callback for the selection screen's handler; returning false for every message lets the Handler
 * go on to its own handleMessage.
 */
package com.quadalor.activity.recommend;

import android.os.Handler;
import android.os.Message;

/*
 * 不处理任何消息
 */
final class ContactsSelectHandler implements Handler.Callback {

	final KcContactsSelectActivity activity;
	
	ContactsSelectHandler(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		return false;
	}
}
