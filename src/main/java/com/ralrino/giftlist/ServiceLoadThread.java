/*
 * Runs one HttpFetcher fetch on its own thread with the service's context, passing the handler and
 * what code so the fetch can report back.
 */
package com.ralrino.giftlist;

import android.os.Handler;

class ServiceLoadThread extends Thread {
	
	final ReportService service;
	final Handler handler;
	final int what;
	
	ServiceLoadThread(ReportService reportService, Handler handler, int what) {
		
		service = reportService;
		this.handler = handler;
		this.what = what;
		
	}
	
	@Override
	public void run() {
		new HttpFetcher(service.context).fetch(handler, what);
	}
	
}
