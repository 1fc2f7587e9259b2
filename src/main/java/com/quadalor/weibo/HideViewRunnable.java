/*
 * Makes the WebViewActivity's loading view invisible; it must run on the UI thread because it
 * changes a view.
 */
package com.quadalor.weibo;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final WebViewActivity activity;

	HideViewRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The view keeps its layout space.
		activity.loadingView.setVisibility(View.INVISIBLE);
	}
}
