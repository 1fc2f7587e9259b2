package com.quadalor.service;

import android.database.ContentObserver;
import android.os.Handler;


final class SmsObserver extends ContentObserver {
	SmsObserver(KcCoreService service1, Handler handler) {
        super(handler);
        service = service1;
    }

    final KcCoreService service;

	@Override
	public final void onChange(boolean selfChange) {
		new Thread(new SmsInboxScanTask(this)).start();
	}
}
