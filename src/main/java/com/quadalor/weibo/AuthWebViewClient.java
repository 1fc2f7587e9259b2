/*
 * Runs the in-app authorization page for WebViewActivity. Each page start calls the activity's
 * hideView, each page finish calls showView, and each navigation is loaded again in the same
 * WebView. When a page starts at the auth client's redirect URL, its parameters are parsed into a
 * Bundle and passed to the activity's onComplete, onCancel or onError. Loading then stops.
 */
package com.quadalor.weibo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.weibo.auth.AuthHelper;
import com.quadalor.weibo.auth.AuthUtil;
import com.quadalor.weibo.auth.ShareException;

final class AuthWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	AuthWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.showView();
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.hideView();
		// The match is a prefix test, so the redirect URL with any query string after it is also
		// caught here.
		if (url.startsWith(activity.authClient.getRedirectUrl())) {
			// The activity itself receives the result as the AuthHelper.
			AuthHelper authHelper = activity;
			AuthUtil.getInstance();
			Bundle values = AuthUtil.parseUrl(url);
			String error = values.getString("error");
			String errorCode = values.getString("error_code");

			// No error keys means success and access_denied means the user cancelled; otherwise
			// errorCode, when present, must parse as an int.
			if (error == null && errorCode == null) {
				authHelper.onComplete(values);
			} else if (error.equals("access_denied")) {
				authHelper.onCancel();
			} else {
				// A missing error_code becomes -1. For example, error=invalid_request with
				// error_code=21323 gives code 21323.
				ShareException shareException = new ShareException(error, errorCode == null ? -1 : Integer.parseInt(errorCode));
				authHelper.onError(shareException);
			}
			// Stopping here keeps the WebView from requesting the redirect target after the result
			// has been delivered.
			view.stopLoading();
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode, String description, String failing_url) {
		super.onReceivedError(webview, errorCode, description, failing_url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Each navigation is loaded in this same view, so its onPageStarted runs the redirect
		// check above.
		activity.hideView();
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
