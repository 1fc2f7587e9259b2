package com.quadalor.weibo.tencentutil;

import android.view.View;

/**
 * Hides the progress bar of the authorization screen; runs on the UI thread.
 */
final class ShareRunnable implements Runnable {
	final TencentAuthView activity;

	ShareRunnable(TencentAuthView authView) {
		activity = authView;
	}

	@Override
	public final void run() {
		activity.progressBar.setVisibility(View.GONE);
	}
}
