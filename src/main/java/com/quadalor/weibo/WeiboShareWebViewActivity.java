package com.quadalor.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.sangdh.R;

/**
 * Shows a web page in the app (action com.sangdh.intent.action.SINA_WEIBO). Extra "AboutBusiness"
 * (String[]): [0] the title, [1] the share service ("" for a plain page), [2] the address. Back,
 * forward and reload buttons; tel: links ask how to call; threegadspace:// links open app screens.
 */
public class WeiboShareWebViewActivity extends Activity {
	WebView webView;
	Context context = this;
	int pageFinishedCount;
	private View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_weibo_share_webview);
		String[] args = getIntent().getStringArrayExtra("AboutBusiness");
		((TextView) findViewById(R.id.sys_title_txt)).setText(args[0]);
		progressBar = findViewById(R.id.show_request_progress_bar);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WeiboWebViewClient(this));
		webView.setWebChromeClient(new WeiboWebChromeClient(this));
		findViewById(R.id.weibo_web_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.weibo_web_forward).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.weibo_web_reload).setOnClickListener(new ReloadClickListener(this));
		webView.loadUrl(args[2]);
	}

	/** A page has loaded: the progress bar goes. */
	static void onPageLoaded(WeiboShareWebViewActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
	}

	/** A move through the history starts (1 reload, 2 forward, 3 back): the progress bar shows. */
	static void onNavigate(WeiboShareWebViewActivity activity, int direction) {
		CustomLog.v("WeiboShareWebViewActivity", "navigate " + direction);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
