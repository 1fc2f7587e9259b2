package com.jalmetix.v200;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.jalmetix.common.component.JZADProgressBar;
import com.jalmetix.webshop.component.JZADDetail;

/** Cancels the download: the task stops and its file and record go. */
public class ConfirmCancelDownloadListener implements DialogInterface.OnClickListener {
	private JZADDetail detail;
	private JZADProgressBar bar;
	private Activity activity;
	private String key;

	public ConfirmCancelDownloadListener(JZADDetail detail, JZADProgressBar bar, Activity activity, String key) {
		this.detail = detail;
		this.bar = bar;
		this.activity = activity;
		this.key = key;
	}

	public void onClick(DialogInterface dialog, int which) {
		DownloadClickListener.cancel(activity, key);
		AdRegistry.pausedTasks.remove(key);
		bar.setPause(false);
		bar.setProgress(0);
		bar.setShowPercent(false);
		bar.setShowPercentSize(false);
		bar.setShowImg(true);
		bar.setText_label("下载");
		bar.invalidate();
		JZADDetail.getCancelButtonLayout(detail).setVisibility(View.GONE);
		JZADDetail.getShareButtonLayout(detail).setVisibility(View.VISIBLE);
		dialog.dismiss();
	}
}
