package com.quadalor.weibo.tencentutil;

import android.view.View;

/**
 * Shows the progress bar of the authorization screen; runs on the UI thread.
 */
final class PromotionImageCallback implements Runnable {
	final TencentAuthView activity;

	PromotionImageCallback(TencentAuthView authView) {
		activity = authView;
	}

	@Override
	public final void run() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
