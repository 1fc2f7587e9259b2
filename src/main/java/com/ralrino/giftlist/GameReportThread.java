/*
 * Reports one game click on a background thread and records its status locally. It builds a
 * ClickLog from the game's type, name, report key and package, saves it through AppDataStore, and
 * sends it with the ApiClient. When a network is present, it saves the log again with a status
 * taken from the server code, then posts the AppList, or null, to the ReportManager's handler.
 */
package com.ralrino.giftlist;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class GameReportThread extends Thread {
	final ReportManager manager;
	final GameInfo game;
	final Context context;
	GameReportThread(ReportManager manager, GameInfo game, Context context) {
		this.manager = manager;
		this.game = game;
		this.context = context;
	}
	@Override
	public void run() {
		Message msg = Message.obtain(this.manager.handler);
		AppList result = null;
		List<ClickLog> logs = new ArrayList<ClickLog>();
		ClickLog log = new ClickLog();
		log.setType(String.valueOf(game.getType()));
		log.setTitle(game.getGameName());
		log.setRptKey(game.getRptKey());
		log.setPackageName(game.getPackageName());
		logs.add(log);
		ApiClient api_client = ApiFactory.getClient(context);
		AppDataStore ads = new AppDataStore(context);
		// Saved before sending, so the log is stored even if the request fails.
		ads.saveClickLogsV2(logs);
		GameUtils.getInstance().log("UGAppReportApp", "gameClick: " + game.getGameName() + ", packageName: " + game.getPackageName() + ", rptkey:" + game.getRptKey());
		try {
			result = api_client.reportClicks(context, logs);
			if(!GameUtils.getInstance().getNetworkType(context).equals("_NO_NETWORK")) {
				// 2 is the default; code 101001 or 201001 gives 3, and code 100 skips the second
				// save entirely.
				int status = 2;
				List<ClickLog> updated;
				if(result != null) {
					updated = new ArrayList<ClickLog>();
					// 根据服务端返回码设置上报状态
					if(!"101001".equals(result.getCode())) {
						if("201001".equals(result.getCode())) {
							status = 3;
						}
					}
					else {
						status = 3;
					}
					// For example, with a network and code 201001, status 3 is set on the log and
					// saveClickLogs stores it.
					if(result.getCode().equals("100")) {
						logs = null;
					}
				}
				else {
					updated = new ArrayList<ClickLog>();
					status = 2;
				}
				if(logs != null) {
					for(ClickLog item : logs) {
						item.setStatus(status);
						updated.add(item);
					}
					ads.saveClickLogs(updated);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
