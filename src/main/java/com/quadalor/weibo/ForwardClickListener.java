/*
 * Steps the activity's WebView forward one page, reporting code 2 to onNavigate first; a click
 * with no forward history does nothing.
 */
package com.quadalor.weibo;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener{
	final WeiboShareWebViewActivity activity;
	ForwardClickListener(WeiboShareWebViewActivity weiboshareWebViewActivity) {
		activity = weiboshareWebViewActivity;
	}
	public final void onClick(View v) {
		if (activity.webView.canGoForward()) {
			WeiboShareWebViewActivity.onNavigate(activity, 2);
			activity.webView.goForward();
		}
	}
}
