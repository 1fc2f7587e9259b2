/*
 * Handles the confirm button of the download prompt that MoreAppAdapter.downloadOrInstall builds.
 * It logs an analytics event, closes the dialog and hands the download to the activity's handler.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final MoreAppAdapter adapter;
	private final String url;
	private final String description;
	private final boolean needStart;
	
	DownloadConfirmListener(MoreAppAdapter adapter, String url, String description, boolean needStart){
		this.adapter = adapter;
		this.url = url;
		this.description = description;
		this.needStart = needStart;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(adapter.activity.mContext, "loadingaction");
		dialog.dismiss();
		Message message = adapter.activity.mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("apkUrl", url);
		data.putString("des", description);
		data.putBoolean("needStart", needStart);
		// This uses the same code 3 and bundle keys as the forced branch of downloadOrInstall, so
		// the handler treats both paths alike.
		message.what = 3;
		message.setData(data);
		adapter.activity.mBaseHandler.sendMessage(message);
	}
}
