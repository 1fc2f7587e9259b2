package com.quadalor.service;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	public ServiceBinder(KcCoreService service1) {
        super();
        service = service1;
    }

    final KcCoreService service;

    public KcCoreService getService() {
        return service;
    }
}
