package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** Expands or collapses the description. */
public class ContentControlClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private Activity activity;

	public ContentControlClickListener(JZADDetail detail, Activity activity) {
		this.detail = detail;
		this.activity = activity;
	}

	public void onClick(View v) {
		detail.toggleContent(activity, JZADDetail.getContentText(detail), JZADDetail.getContentControlText(detail),
				JZADDetail.getContentControlImage(detail));
	}
}
