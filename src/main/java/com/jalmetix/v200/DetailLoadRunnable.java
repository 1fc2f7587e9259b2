package com.jalmetix.v200;

import com.jalmetix.webshop.views.JZADDetailActivity;

/** After the detail page shows: a downloaded app found installed is marked installed. */
public class DetailLoadRunnable implements Runnable {
	private JZADDetailActivity activity;

	public DetailLoadRunnable(JZADDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		AppInfo product = JZADDetailActivity.getProduct(activity);
		if (product != null && StringUtils.isNotEmpty(product.getPackageName())
				&& new DebugLogger().getInstalledPackages(activity).contains(product.getPackageName())) {
			new CommentStore(activity).updateState(product.getPackageName(), 2);
		}
	}
}
