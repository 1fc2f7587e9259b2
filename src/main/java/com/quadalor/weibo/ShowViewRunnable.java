package com.quadalor.weibo;

import android.view.View;

final class ShowViewRunnable implements Runnable{
	final WebViewActivity activity;

	ShowViewRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This must run on the UI thread.
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
