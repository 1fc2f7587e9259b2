/*
 * Passes a web authorization error to WeiboShareHelper.handleShareError with true. Unlike the Sina
 * share error path, it does not touch the WebViewActivity.
 */
package com.quadalor.weibo;

import com.quadalor.weibo.auth.ShareException;

final class WebAuthErrorRunnable implements Runnable {
	final WebViewActivity activity;

	private final ShareException error;

	WebAuthErrorRunnable(WebViewActivity activity, ShareException error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public final void run() {
		WeiboShareHelper.getInstance().handleShareError(error.getError(), true);
	}
}
