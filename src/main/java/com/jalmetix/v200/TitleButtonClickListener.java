package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** The banner page's back button. */
public class TitleButtonClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;

	public TitleButtonClickListener(JZADDetail detail, Activity activity) {
		this.detail = detail;
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
