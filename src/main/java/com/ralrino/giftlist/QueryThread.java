/*
 * Runs one ReportManager query on a background thread, choosing it by type code, and posts the
 * ResultInfo to the manager's handler. Codes 1 to 7 match ReportManager's query type fields, and
 * only code 4 uses name.
 */
package com.ralrino.giftlist;

import android.content.Context;
import android.os.Message;

class QueryThread extends Thread {
	final ReportManager manager;
	final int queryType;
	final Context context;
	final String key;
	final String name;
	QueryThread(ReportManager manager, int type, Context ctx, String key, String name) {
		this.manager = manager;
		queryType = type;
		context = ctx;
		this.key = key;
		this.name = name;
	}
	@Override
	public void run() {
		Message msg = Message.obtain(this.manager.handler);
		ResultInfo result = null;
		switch(this.queryType) {
		case 1:
			result = this.manager.queryCache(context, key);
			break;
		case 2:
			result = this.manager.queryLatest(context, key);
			break;
		case 3:
			result = this.manager.queryHistory(context, key);
			break;
		case 4:
			result = this.manager.queryByPair(context, key, name);
			break;
		case 5:
			result = this.manager.queryByKey(context, key);
			break;
		case 6:
			result = this.manager.queryByName(context, key);
			break;
		case 7:
			result = this.manager.queryAll(context);
			break;
		}
		// Posted even when null, including for an unknown code, so the listener always hears back.
		msg.obj = result;
		msg.sendToTarget();
	}
}
