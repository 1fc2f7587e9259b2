/*
 * Steps the activity's WebView back one page, reporting code 3 to onNavigate first; a click with
 * no back history does nothing.
 */
package com.quadalor.weibo;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final WeiboShareWebViewActivity activity;
	BackClickListener(WeiboShareWebViewActivity weiboshareWebViewActivity) {
		activity = weiboshareWebViewActivity;
	}

	public final void onClick(View v) {
		if (activity.webView.canGoBack()) {
			WeiboShareWebViewActivity.onNavigate(activity, 3);
			activity.webView.goBack();
		}
	}
}
