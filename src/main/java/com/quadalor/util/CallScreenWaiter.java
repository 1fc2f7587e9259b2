package com.quadalor.util;

import android.content.Context;
import android.content.Intent;

import com.pelvivex.KC2011;
import com.quadalor.base.CustomLog;

final class CallScreenWaiter implements Runnable {
	private final Context context;
	
	CallScreenWaiter(Context context) {
		this.context = context;
	}
	
	public final void run() {
		long callTimeStamp = System.currentTimeMillis();
		CustomLog.i("CallScreenActivity", "KC2011.isEnterCallScreen=" + KC2011.sysMsgChecked);
		while(!KC2011.sysMsgChecked && (System.currentTimeMillis() - callTimeStamp <= 2000L)) {
			CustomLog.i("CallScreenActivity", "KC2011.isEnterCallScreen=" + KC2011.sysMsgChecked);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				 e.printStackTrace();
			}
		}
		KC2011.sysMsgChecked = false; // 重置为false
		Intent intent = new Intent();
		intent.setAction("com.sangdh.dial.call.BroadcastReceiver");
		context.sendBroadcast(intent);
   	}
}
