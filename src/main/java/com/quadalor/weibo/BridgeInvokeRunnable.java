/*
 * Starts authorization through the WebViewActivity's auth client, on whatever thread runs it.
 */
package com.quadalor.weibo;

final class BridgeInvokeRunnable implements Runnable {
	final WebViewActivity activity;

	BridgeInvokeRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.authClient.authorize();
	}
}
