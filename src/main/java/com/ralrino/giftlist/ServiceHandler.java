/*
 * Handler holding a ReportService reference; it is bound to the constructing thread's looper and
 * discards whatever it receives.
 */
package com.ralrino.giftlist;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

	final ReportService service;
	ServiceHandler(ReportService reportService) {
		
		service = reportService;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 不处理任何消息
	}
}
