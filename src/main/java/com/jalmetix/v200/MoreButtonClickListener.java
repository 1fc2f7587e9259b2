package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import android.content.Intent;

import com.jalmetix.webshop.views.JZADTabActivity;
import com.jalmetix.webshop.component.JZADDetail;

/** The banner page's "more": the shop itself. */
public class MoreButtonClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;

	public MoreButtonClickListener(JZADDetail detail, Activity activity) {
		this.detail = detail;
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, JZADTabActivity.class));
		activity.finish();
	}
}
