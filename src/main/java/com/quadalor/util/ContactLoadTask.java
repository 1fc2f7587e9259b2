package com.quadalor.util;

import android.os.Handler;
import android.os.Message;

final class ContactLoadTask implements Runnable {

	private final Handler handler;
	private final String key;
	private final ImageRequest source;
	final ContactLoader owner;

	ContactLoadTask(ContactLoader owner, ImageRequest source, String key, Handler handler) {
		this.owner = owner;
		this.source = source;
		this.key = key;
		this.handler = handler;
	};

	public final void run() {
		ImageRequest items = owner.load(source, key);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = items;
		handler.sendMessage(msg);
	}
}
