/*
 * Handles taps on a download button by acting on its AppExtra state. States 200 and 204 install,
 * report the click, clear the task's "running" entry and send a type "11" record. State 203 only
 * installs, 205 cancels and 202 pauses. State 206 either opens a link or starts a download, then
 * reports an open. Other states and a missing AppExtra do nothing.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calritor.box.activity.UGBoxWapActivity;
import com.calritor.box.view.UGBoxDownButton;

import java.util.ArrayList;
import java.util.List;

public final class DownloadButtonClickListener implements View.OnClickListener {
	private Context context;
	/**
	 * When true, only reportDownloadClick is skipped. The GameRecord is still sent through send.
	 */
	private boolean skipReport;

	public DownloadButtonClickListener(Context context, boolean skipReport) {
		this.context = context;
		this.skipReport = skipReport;
	}

	public final void onClick(View view) {
		// The view must be this button type, or the cast throws.
		UGBoxDownButton button = (UGBoxDownButton) view;
		AppExtra appExtra = button.getDownloadTask();
		TaskInfo taskInfo = button.getStateListener();
		if (appExtra == null)
			return;
		switch (appExtra.state) {
			case 200:
				appExtra.install(this.context);
				if (!skipReport) {
					ClickReporter.getInstance().reportDownloadClick(context,
							button.getStateListener());
				}
				String taskKey = button.getStateListener().getTaskKey();
				// commit writes the removal synchronously before the record is built.
				context.getSharedPreferences("running", 0).edit().remove(taskKey).commit();

				GameRecord gameRecord = new GameRecord();
				gameRecord.setGameId(String.valueOf(button.getStateListener().getGameId()));
				gameRecord.setTaskKey(button.getStateListener().getTaskKey());
				gameRecord.setReportKey(button.getStateListener().getReportKey());

				gameRecord.setType("11");
				String message = "---上报下载请求rptKey=" + gameRecord.getReportKey()
						+ "\n gameid =" + gameRecord.getGameId();
				List<GameRecord> gameRecords = new ArrayList<GameRecord>();

				gameRecords.add(gameRecord);
				ClickReporter.getInstance().send(null, context, gameRecords, true);

				break;
			// Cases 200 and 204 above run the same steps.
			case 205:
				appExtra.cancel(this.context);
				break;
			case 202:
				appExtra.pause(this.context);
				break;
			case 204:
				appExtra.install(this.context);
				if (!skipReport) {
					ClickReporter.getInstance().reportDownloadClick(context,
							button.getStateListener());
				}
				taskKey = button.getStateListener().getTaskKey();
				context.getSharedPreferences("running", 0).edit().remove(taskKey).commit();
				gameRecord = new GameRecord();
				gameRecord.setGameId(String.valueOf(button.getStateListener().getGameId()));
				gameRecord.setTaskKey(button.getStateListener().getTaskKey());
				gameRecord.setReportKey(button.getStateListener().getReportKey());

				gameRecord.setType("11");
				message = "---上报升级的rptKey=" + gameRecord.getReportKey()
						+ "\n gameid =" + gameRecord.getGameId();
				gameRecords = new ArrayList<GameRecord>();

				gameRecords.add(gameRecord);

				ClickReporter.getInstance().send(null, context, gameRecords, true);
				break;
			case 203:
				appExtra.install(this.context);
				break;
			case 206:
				// Type 2 marks a link task: linkType 1 opens the in-app web-page activity with
				// title and URL, and any other linkType hands the URL to the system with
				// ACTION_VIEW. Any other type downloads the file.
				int type = taskInfo.getType();
				if (type == 2) {
					if (taskInfo.getLinkType() == 1) {
						Intent wapIntent = new Intent(context,
								UGBoxWapActivity.class);
						wapIntent.putExtra("wap_title", taskInfo.getTitle());
						wapIntent.putExtra("wap_link", taskInfo.getUrl());
						context.startActivity(wapIntent);
					} else {
						Intent viewIntent = new Intent();
						viewIntent.setAction("android.intent.action.VIEW");
						viewIntent.setData(Uri.parse(taskInfo.getUrl()));
						context.startActivity(viewIntent);
					}
				}
				else {
					appExtra.download(this.context);
				}
				// The open report runs for both link and download branches.
				OpenReporter.reportOpen(button.getStateListener(), this.context);
				break;

		}

	}
}
