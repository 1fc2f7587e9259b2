package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** Asks whether to save the app in the user's store. */
public class StoreButtonClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;
	private AppInfo app;

	public StoreButtonClickListener(JZADDetail detail, Activity activity, AppInfo app) {
		this.detail = detail;
		this.activity = activity;
		this.app = app;
	}

	public void onClick(View v) {
		JZADDetail.dispatchShowFavoriteDialog(detail, activity, app);
	}
}
