/*
 * Runs one download on an AsyncTask worker and reacts to its progress on the UI thread.
 * doInBackground hands the first AppExtra argument to DownloadStarter together with a
 * TaskProgressListener. That listener's callbacks come back through reportProgress and
 * publishProgress to onProgressUpdate. There a code of 100 reports the download and completes the
 * record given to the constructor, and any other code calls onError on that record.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class DownloadTask extends AsyncTask {
	final AppExtra download;
	private Context context;
	private AppExtra task;

	public DownloadTask(AppExtra download, Context context) {
		this.download = download;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Callers must pass AppExtra values as the execute arguments; only the first one is used.
		AppExtra[] arrayOfDownload = (AppExtra[]) params;
		if (arrayOfDownload != null)
			this.task = arrayOfDownload[0];
		DownloadStarter.start(context, task, new TaskProgressListener(this));
		return null;
	}

	/** 供进度监听器发布进度 **/
	final void reportProgress(Integer[] values) {
		publishProgress(values);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Integer[] arrayOfInteger = (Integer[]) values;
		AppExtra download = this.download;
		// When AppExtra.isAvailable fails, the download is stopped and the progress code is
		// ignored.
		if (!AppExtra.isAvailable(context)) {
			this.download.stop(context);
			return;
		}
		switch (arrayOfInteger[0].intValue()) {
		default:
			download = this.download;
			AppExtra task = this.task;
			int opCode = this.task.state;
			this.download.onError();
			break;
		case 100:
			Context context = this.context;
			AppExtra task1 = this.task;
			// A type "1" report is sent with the task's id, package and rptKey before the
			// constructor's record is marked complete.
			GameRecord gameRecord = new GameRecord();
			gameRecord.setGameId(String.valueOf(task1.id));
			gameRecord.setPackageName(task1.packageName);
			gameRecord.setRptKey(task1.rptKey);
			AppConfig.getInstance();
			gameRecord.setType("1");// 下载成功
			String str = "---上报下载成功的rptKey=" + gameRecord.getRptKey()
					+ "\n gameid =" + gameRecord.getGameId();
			List datas = new ArrayList();
			datas.add(gameRecord);
			ClickReporter.getInstance().send(null, context, datas, true);
			this.download.onDownloadComplete(this.context);
			break;
		}
	}
}
