package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** Shares the app through the apps that send text. */
public class ShareButtonClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;
	private AppInfo app;

	public ShareButtonClickListener(JZADDetail detail, Activity activity, AppInfo app) {
		this.detail = detail;
		this.activity = activity;
		this.app = app;
	}

	public void onClick(View v) {
		JZADDetail.dispatchShareAd(detail, activity, app);
	}
}
