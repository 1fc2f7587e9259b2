/*
 * Reports one game click on a background thread: it builds a single ClickLog of type 3 from the
 * game's name and report key, sends it through the ApiClient, and posts the AppList to the
 * ReportManager's handler.
 */
package com.ralrino.giftlist;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ClickReportThread extends Thread {
	final ReportManager manager;
	final GameInfo game;
	final Context context;
	ClickReportThread(ReportManager manager, GameInfo game, Context context) {
		this.manager = manager;
		this.game = game;
		this.context = context;
	}
	@Override
	public void run() {
		Message msg = Message.obtain(this.manager.handler);
		List<ClickLog> logs = new ArrayList<ClickLog>();
		ClickLog log = new ClickLog();
		log.setType("3");
		log.setTitle(game.getGameName());
		log.setRptKey(game.getRptKey());
		logs.add(log);
		AppList result = null;
		ApiClient api_client = ApiFactory.getClient(context);
		GameUtils.getInstance().log("UGAppReportApp", "gameClick: " + game.getGameName() + ", packageName: " + game.getPackageName() + ", rptkey:" + game.getRptKey());
		try {
			result = api_client.reportClicks(context, logs);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Posted even when the call threw, so the listener still gets a callback, with null as the
		// result.
		msg.obj = result;
		msg.sendToTarget();
	}
}
