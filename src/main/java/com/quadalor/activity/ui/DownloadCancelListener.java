/*
 * Dialog handler for the download prompt's cancel button: it records the "loadingcancle" analytics
 * event and then closes the dialog.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final MoreAppAdapter adapter;
	
	DownloadCancelListener(MoreAppAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(adapter.activity.mContext, "loadingcancle");
		dialog.dismiss();
	}
}
