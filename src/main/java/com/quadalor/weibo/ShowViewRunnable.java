package com.quadalor.weibo;

final class ShowViewRunnable implements Runnable{
	final WebViewActivity activity;

	ShowViewRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 0 is View.VISIBLE; this must run on the UI thread.
		activity.loadingView.setVisibility(0);
	}
}
