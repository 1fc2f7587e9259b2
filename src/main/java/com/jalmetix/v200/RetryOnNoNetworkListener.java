package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** The no-data text: loads the page again. */
public class RetryOnNoNetworkListener implements View.OnClickListener {
	private JZADDetail detail;

	public RetryOnNoNetworkListener(JZADDetail detail) {
		this.detail = detail;
	}

	public void onClick(View v) {
		JZADDetail.dispatchReloadDetail(detail);
	}
}
