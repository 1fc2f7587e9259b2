package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADComment;

/** The footer after a failed page without network: tries the page again. */
public class RetryClickListener extends LoadMoreClickListener {

	public RetryClickListener(JZADComment comment) {
		super(comment);
	}

	@Override
	public void onClick(View v) {
		v.setOnClickListener(null);
		super.onClick(v);
	}
}
