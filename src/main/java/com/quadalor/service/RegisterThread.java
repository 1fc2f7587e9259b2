package com.quadalor.service;

import android.content.Intent;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;

final class RegisterThread extends Thread {
	public RegisterThread(KcCoreService service2, String mode1) {
        super();
        service = service2;
        mode = mode1;
    }

    private String mode;
	final KcCoreService service;

	@Override
	public final void run() {
		KcCoreService.sendMsSucc = true;
		if(service.isStarted)
		{
			if(service.timeoutMs <= 240000)
			{
				service.timeoutMs += 120000;
			}
		}else
		{
			service.isStarted = true;
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			CustomLog.i("KcCoreService", "进入MAINTASKTWO"); 
			service.registerTask(mode);
			if (KcUserConfig.checkHasAccount(service.mContext)) {
				Intent intent = new Intent("com.kc.succeed_register");
				intent.putExtra("packname", service.mContext.getPackageName());
				service.sendBroadcast(intent);
				service.isRunState = false;
			}
			service.isStarted = false;
		}
		
	}
}
