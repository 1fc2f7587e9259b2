/*
 * Hands each posted result to ReportManager's current listener, casting msg.obj to ResultInfo;
 * with no listener the message is dropped.
 */
package com.ralrino.giftlist;

import android.os.Handler;
import android.os.Message;

class ManagerHandler extends Handler {
	final ReportManager manager;
	ManagerHandler(ReportManager manager) {
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg) {
		if(manager.listener != null) {
			manager.listener.onResult((ResultInfo)msg.obj);
		}
	}
}
