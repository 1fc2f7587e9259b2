package com.quadalor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoopReceiver extends BroadcastReceiver {
	NoopReceiver(KcCoreService service1) {
        super();
        service = service1;
    }

    final KcCoreService service;

	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
