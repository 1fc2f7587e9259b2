/*
 * Watches load progress of the share WebView and calls onPageLoaded when progress reaches 100.
 * WeiboWebViewClient's page-finished count can also call it.
 */
package com.quadalor.weibo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

//WebView加载的百分比
final class WeiboWebChromeClient extends WebChromeClient {
	final WeiboShareWebViewActivity activity;
	WeiboWebChromeClient(WeiboShareWebViewActivity weiboshareWebViewActivity) {
		activity = weiboshareWebViewActivity;
	}

	public final void onProgressChanged(WebView webview, int newprogress) {
		if (newprogress == 100)
			WeiboShareWebViewActivity.onPageLoaded(activity);
	}
}
