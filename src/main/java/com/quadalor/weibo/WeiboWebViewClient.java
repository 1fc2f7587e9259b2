package com.quadalor.weibo;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.util.KcUtil;

//WebView链接处理
final class WeiboWebViewClient extends WebViewClient {
	final WeiboShareWebViewActivity activity;
	WeiboWebViewClient(WeiboShareWebViewActivity weiboshareWebViewActivity) {
		activity = weiboshareWebViewActivity;
	}
	public final void onPageFinished(WebView webview, String url) {
		CustomLog.v("WeiboShareWebViewActivity", (new StringBuilder()).append(
						"webview_onPageFinished,URL:").append(url).toString());
		// The first two finishes are ignored; from the third on, each finish calls onPageLoaded
		// again.
		activity.pageFinishedCount++;
		if (activity.pageFinishedCount > 2)
			WeiboShareWebViewActivity.onPageLoaded(activity);
		super.onPageFinished(webview, url);
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// A tel: link stops the load and opens KcDialogActivity with the number after the prefix;
		// for example "tel:123" passes telphone "123".
		if (url.startsWith("tel:")) {
			activity.webView.stopLoading();
			Intent i = new Intent(activity.context, KcDialogActivity.class);
			i.putExtra("messagetitle", "温馨提示");
			i.putExtra("messagebody", "您可以选择3G网络电话或本地手机拨打");
			i.putExtra("webtel", true);
			i.putExtra("telphone", url.replace("tel:", ""));
			i.putExtra("messagebuttontext", "3G拨打");
			i.putExtra("negativeButtontext", "手机拨打");
			activity.startActivity(i);
		} else if (url.startsWith("threegadspace://")) {
			try {
				KcUtil.jumpUrl(url, activity.context, 0, null);
				// stopLoading comes after jumpUrl, so when jumpUrl throws, the trace is printed
				// and stopLoading is skipped.
				activity.webView.stopLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Every other URL loads in this same WebView. Returning true on all paths keeps the
			// WebView from handling any URL itself.
			webview.loadUrl(url);
		}
		return true;
	}

}
