package com.quadalor.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadalor.weibo.api.RequestListener;
import com.quadalor.weibo.auth.AuthHelper;
import com.quadalor.weibo.auth.ShareException;
import com.sangdh.R;

import java.io.IOException;

/**
 * Binds Sina Weibo in a web view (started by the action com.sangdh.intent.action.SHARE_WEIBO_webView).
 * The redirect's token is stored for "sina", the screen name is fetched, and with a "content" extra
 * that text is shared at once.
 */
public class WebViewActivity extends Activity implements AuthHelper, RequestListener {
	View loadingView;
	SinaWeibo authClient;
	private String content;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_weibo_webview);
		((TextView) findViewById(R.id.sys_title_txt)).setText(R.string.weibo_bind_sina);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient(this));
		loadingView = webView;
		authClient = new SinaWeibo(webView);
		content = getIntent().getStringExtra("content");
		handler.post(new BridgeInvokeRunnable(this));
	}

	/** Shows the page once it has loaded. */
	void showView() {
		runOnUiThread(new ShowViewRunnable(this));
	}

	/** Hides the page while the next one loads, so the redirect page is never seen. */
	void hideView() {
		runOnUiThread(new HideViewRunnable(this));
	}

	@Override
	public void onComplete(Bundle values) {
		WeiboShareHelper helper = WeiboShareHelper.getInstance();
		helper.putToken("sina", values.getString("access_token"));
		helper.putExpiresIn("sina", values.getString("expires_in"));
		helper.putRemindIn("sina", values.getString("remind_in"));
		helper.putUid("sina", values.getString("uid"));
		helper.putBindingHint("sina", false);
		KcWeiBoActivity.sinaBound = true;
		setResult(RESULT_OK);
		new Thread(new SinaBindRunnable(this)).start();
		if (content == null) {
			finish();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					authClient.share(content, WebViewActivity.this);
				} catch (IOException e) {
					onShareFailed(e.toString());
				} catch (com.quadalor.weibo.api.ShareException e) {
					onShareFailed(e.getError());
				}
			}
		}.start();
	}

	@Override
	public void onCancel() {
		finish();
	}

	@Override
	public void onError(ShareException e) {
		runOnUiThread(new WebAuthErrorRunnable(this, e));
		finish();
	}

	/** The share after binding went through. */
	@Override
	public void onComplete(String response) {
		runOnUiThread(new ShareSuccessRunnable(this));
	}

	/** Sina refused the share after binding. */
	@Override
	public void onError(com.quadalor.weibo.api.ShareException e) {
		onError(new ShareException(e.getError(), e.getErrorCode()));
	}

	private void onShareFailed(String error) {
		onError(new ShareException(error, -1));
	}
}
