/*
 * Reloads the activity's WebView on every click, after reporting code 1 to onNavigate. Unlike back
 * and forward, no history check applies.
 */
package com.quadalor.weibo;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final WeiboShareWebViewActivity activity;
	ReloadClickListener(WeiboShareWebViewActivity weiboshareWebViewActivity) {
		activity = weiboshareWebViewActivity;
	}

	public final void onClick(View v) {
		WeiboShareWebViewActivity.onNavigate(activity, 1);
		activity.webView.reload();
	}
}
