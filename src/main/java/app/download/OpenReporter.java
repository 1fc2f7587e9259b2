/*
 * Reports that a downloaded app was opened. It builds one GameRecord with click status "3" from
 * the TaskInfo and sends it through the shared ClickReporter, persisted and with no callback.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class OpenReporter {

	public static void reportOpen(TaskInfo taskInfo, Context context) {
		GameRecord record = new GameRecord();
		
		record.setAdId(String.valueOf(taskInfo.getGameId()));
		record.setPackageName(taskInfo.getTaskKey());
		record.setRptKey(taskInfo.getReportKey());
		record.setClickStatus("3");
		
		String logMsg = "---上报打开 rptKey=" + record.getRptKey() + "\n gameid =" + record.getAdId();
		List records = new ArrayList();
		records.add(record);

		ClickReporter.getInstance().send(null, context, records, true);
	}

}
