/*
 * Sends a list of click logs through the ApiClient on a background thread and posts the AppList,
 * or null if the call threw, to the ReportManager's handler.
 */
package com.ralrino.giftlist;

import android.content.Context;
import android.os.Message;

import java.util.List;

class ListReportThread extends Thread {
	final ReportManager manager;
	final Context context;
	final List items;
	ListReportThread(ReportManager manager, Context context, List items) {
		this.manager = manager;
		this.context = context;
		this.items = items;
	}
	@Override
	public void run() {
		Message msg = Message.obtain(this.manager.handler);
		AppList result = null;
		ApiClient api_client = ApiFactory.getClient(context);
		try {
			// ReportManager.reportClicks sets each entry's type to 3 before starting this thread.
			result = api_client.reportClicks(context, items);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
