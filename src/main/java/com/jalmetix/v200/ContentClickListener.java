package com.jalmetix.v200;

import android.app.Activity;

import com.jalmetix.webshop.component.JZADDetail;

/** A tap on the description expands or collapses it too. */
public class ContentClickListener extends ContentControlClickListener {

	public ContentClickListener(JZADDetail detail, Activity activity) {
		super(detail, activity);
	}
}
