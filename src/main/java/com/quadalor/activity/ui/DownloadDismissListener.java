/*
 * Runs when the download prompt is cancelled without pressing a button, such as by Back, and only
 * records an analytics event.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class DownloadDismissListener implements DialogInterface.OnCancelListener {
	final MoreAppAdapter adapter;
	
	DownloadDismissListener(MoreAppAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		MobclickAgent.onEvent(adapter.activity.mContext, "loadingbackcancle");
	}
}
