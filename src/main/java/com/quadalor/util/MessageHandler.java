package com.quadalor.util;

import android.os.Handler;
import android.os.Message;

final class MessageHandler implements Handler.Callback {
	private final ResultCallback listener;
	final ContactLoader owner;
	
	MessageHandler(ContactLoader owner, ResultCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		Object obj = msg.obj;
		ResultCallback listener = this.listener;
		return false;
	}
}
