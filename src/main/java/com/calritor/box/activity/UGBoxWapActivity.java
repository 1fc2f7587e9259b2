/*
 * Shows one web page in a WebView, using the title, link and optional hide-header flag from the
 * launching intent. The WebView runs JavaScript, and the activity is registered with it under the
 * name "JsInterface". A back-key press finishes the activity. The static helpers let other classes
 * reach the WebView, finish the screen, or open UGBoxDetailActivity with an app id and key.
 */
package com.calritor.box.activity;

import app.download.WapActivityClickListener;
import app.download.WapHandler;
import app.download.WapViewClient;
import app.download.ResourceUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class UGBoxWapActivity extends UGBoxBaseActivity {
	private String title, url; // for wap page
	/**
	 * Stays false unless the intent carries "wap_hide".
	 */
	private boolean hideBar;

	// 输入法
	private InputMethodManager inputMethodManager = null;

	// 动画
	private int fadeAnim;
	private int holdAnim;
  // 处理器
	private Handler handler;
	private WebView webView;
    private ResourceUtil resources;

    
	public UGBoxWapActivity() {
		// The handler is bound to this instance at construction, before onCreate runs.
		this.handler = new WapHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        resources = ResourceUtil.getInstance();
        fadeAnim = resources.getAnimId(this,"ug_box_2_activity_fade");
        holdAnim = resources.getAnimId(this,"ug_box_2_activity_hold");
        // Called right after super.onCreate, so the fade and hold animations apply to this
        // activity's entry.
        overridePendingTransition(fadeAnim, holdAnim);
		Intent wapIntent = getIntent();
		title = wapIntent.getStringExtra("wap_title");
		url = wapIntent.getStringExtra("wap_link");
		if (wapIntent.hasExtra("wap_hide")) {
			hideBar = wapIntent.getBooleanExtra("wap_hide", false);
		}

		webView = (WebView) resources.findLayout(UGBoxWapActivity.this, "ug_box_wap");
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Pages are always fetched from the network instead of the cache, and network images are
		// blocked from loading.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 支持多窗口
		webView.getSettings().setSupportMultipleWindows(true);
		// Public methods of this activity become callable from page JavaScript as JsInterface; on
		// newer Android versions, only methods annotated @JavascriptInterface are exposed.
		webView.addJavascriptInterface(this, "JsInterface");
		webView.setWebViewClient(new WapViewClient(this, (byte) 0));

		replaceContent(webView);

        backButton.setOnClickListener(new WapActivityClickListener(this));

		titleView.setText(title);
		loadingText.setVisibility(View.VISIBLE);
		// TextUtils.isEmpty treats null and "" alike, so a missing link shows the empty-content
		// message and loads nothing.
		if (TextUtils.isEmpty(url)) {
			loadingText.setText("加载内容为空");
		} else {
			loadingText.setText("最新数据加载中. . .");
			// Both branches load the same URL; they differ only in whether the header bar is
			// shown.
			if (hideBar) {
				headLayout.setVisibility(View.GONE);
				webView.loadUrl(url);
			} else {
				headLayout.setVisibility(View.VISIBLE);
				String logMessage = "---mUrl = " + url;
				webView.loadUrl(url);
			}
		}

		// The input method manager is fetched last; nothing else in this class reads it.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		// Back is handled on ACTION_DOWN by finishing at once. The event is consumed and not
		// passed to super, so the WebView never sees it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		    finish();
		    result = true;
		} else {
		    result = super.dispatchKeyEvent(event);
		}
		
		return result;
	}

	public static WebView getWebView(UGBoxWapActivity ugBoxWapActivity) {
        return ugBoxWapActivity.webView;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	static public void finishActivity(UGBoxWapActivity ugBoxWapActivity) {
        ugBoxWapActivity.finish();
    }
	
	/**
	 * Passes the ids as the "appid" and "appkey" extras, which UGBoxDetailActivity is expected to
	 * read.
	 */
	static public void openDetailActivity(UGBoxWapActivity ugBoxWapActivity, String appId, String appKey) {
        Intent intent = new Intent(ugBoxWapActivity, UGBoxDetailActivity.class);
        intent.putExtra("appid", appId);
        intent.putExtra("appkey", appKey);
        ugBoxWapActivity.startActivity(intent);
    }
}
