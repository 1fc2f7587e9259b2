package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** Screenshots not loaded for want of network: loads the page again. */
public class NoNetworkImagesClickListener implements View.OnClickListener {
	private JZADDetail detail;

	public NoNetworkImagesClickListener(JZADDetail detail, Activity activity) {
		this.detail = detail;
	}

	public void onClick(View v) {
		JZADDetail.dispatchReloadDetail(detail);
	}
}
