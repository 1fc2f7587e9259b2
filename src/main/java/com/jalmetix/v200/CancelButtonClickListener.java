package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** Asks whether to cancel the app's download (keyed by its package). */
public class CancelButtonClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;
	private AppInfo app;

	public CancelButtonClickListener(JZADDetail detail, Activity activity, AppInfo app) {
		this.detail = detail;
		this.activity = activity;
		this.app = app;
	}

	public void onClick(View v) {
		JZADDetail.dispatchCancelDownloadDialog(detail, activity, JZADDetail.getProgressBar(detail),
				app.getPackageName(), app, "1");
	}
}
