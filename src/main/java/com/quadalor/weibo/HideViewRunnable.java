package com.quadalor.weibo;

final class HideViewRunnable implements Runnable {
	final WebViewActivity activity;

	HideViewRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 4 is View.INVISIBLE, so the view keeps its layout space.
		activity.loadingView.setVisibility(4);
	}
}
