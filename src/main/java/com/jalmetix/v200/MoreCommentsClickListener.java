package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** The detail page's "more comments": the comment list. */
public class MoreCommentsClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;
	private AppInfo app;

	public MoreCommentsClickListener(JZADDetail detail, Activity activity, AppInfo app) {
		this.detail = detail;
		this.activity = activity;
		this.app = app;
	}

	public void onClick(View v) {
		JZADDetail.dispatchOpenCommentActivity(detail, activity, app);
	}
}
