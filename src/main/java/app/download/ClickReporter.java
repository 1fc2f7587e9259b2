/*
 * A single shared reporter that hands each non-empty batch of GameRecord objects to a new
 * ReportTask thread. Both report methods mark records with click status "0" and ask the task to
 * persist them, passing no callback.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClickReporter {

	private static ClickReporter instance = null;

	public static ClickReporter getInstance() {
		if (instance == null) {
			instance = new ClickReporter();
		}
		return instance;
	}

	/**
	 * A null or empty list starts no thread. The same list object goes to the task, which may
	 * later change each record's sendTag.
	 */
	public final void send(ReportCallback callback, Context context, List records, boolean persist) {
		if (records != null) {
			if (records.size() > 0) {
				new ReportTask(this, context, persist, records, callback).start();
			}
		}
	}

	public final void reportDownloadClick(Context context, TaskInfo taskInfo) {
		List records = new ArrayList();
		GameRecord record = new GameRecord();
		record.setAdId(taskInfo.getGameId());
		record.setClickStatus("0");
		record.setRptKey(taskInfo.getReportKey());

		String logMsg = "---上报下载的点击事件--rptkey= " + record.getRptKey() + "\n " + "gameid = " + record.getAdId();

		records.add(record);

		this.send(null, context, records, true);
	}

	/**
	 * Changes the caller's records in place. A null list throws NullPointerException here, before
	 * any thread starts.
	 */
	public final void reportClicks(Context context, List records) {
		Iterator iterator = records.iterator();

		while (iterator.hasNext()) {
			GameRecord record = (GameRecord) iterator.next();
			record.setClickStatus("0");
		}

		this.send(null, context, records, true);
	}

}
