/*
 * Drives the web page screen's loading indicator. A page start records the time, shows the loading
 * text and hides the web view, and a page finish or an error shows the view and hides the text
 * again.
 */
package app.download;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calritor.box.activity.UGBoxWapActivity;

/**
 * wap页面WebViewClient
 * 页面处理类
 */
public final class WapViewClient extends WebViewClient {
	
	final UGBoxWapActivity activity;
	
	private WapViewClient(UGBoxWapActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	public WapViewClient(UGBoxWapActivity activity, byte ignored) {
		this(activity);
	}
	
	long pageStartTime;
	
	public final void onPageFinished(WebView view, String url) {
		UGBoxWapActivity.getWebView(activity).setVisibility(View.VISIBLE);
		activity.loadingText.setVisibility(View.GONE);
		//通过WebView访问网络中的图片
		UGBoxWapActivity.getWebView(activity).getSettings().setBlockNetworkImage(false);
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		pageStartTime = System.currentTimeMillis();
		activity.loadingText.setVisibility(View.VISIBLE);
		UGBoxWapActivity.getWebView(activity).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Every link is loaded in this same web view, and returning true stops the system from
	 * handling the URL itself.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		UGBoxWapActivity.getWebView(activity).setVisibility(View.VISIBLE);
		activity.loadingText.setVisibility(View.GONE);
	}
}
