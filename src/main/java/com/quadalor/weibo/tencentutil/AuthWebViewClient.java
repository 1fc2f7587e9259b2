package com.quadalor.weibo.tencentutil;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the Tencent authorization screen: shows the progress bar while a page loads and
 * hands the redirect (Tencent Weibo's redirect_uri, or tencentauth:// for Qzone) to the screen,
 * once, without loading it.
 */
final class AuthWebViewClient extends WebViewClient {
	final TencentAuthView activity;

	private boolean redirected;

	AuthWebViewClient(TencentAuthView authView) {
		activity = authView;
	}

	private boolean handleRedirect(WebView view, String url) {
		if (!url.startsWith(TencentApi.redirectUrl) && !url.startsWith("tencentauth://")) {
			return false;
		}
		view.stopLoading();
		if (!redirected) {
			redirected = true;
			TencentAuthView.handleAuthRedirect(activity, url);
		}
		return true;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleRedirect(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!handleRedirect(view, url)) {
			activity.handler.sendEmptyMessage(1);
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (!redirected) {
			activity.handler.sendEmptyMessage(0);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.handler.sendEmptyMessage(0);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
