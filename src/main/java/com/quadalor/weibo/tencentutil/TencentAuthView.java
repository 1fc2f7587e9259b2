/*
 * Activity that runs the OAuth login in a WebView, for Qzone (weiboName "qzone") or Tencent Weibo
 * (any other name). onCreate builds the authorize URL and loads it with an AuthWebViewClient.
 * handleAuthRedirect parses the redirect URL it is given: it either takes the access token
 * directly and fetches the openid, or exchanges a code for a token through TencentApi. Callbacks
 * from those requests run on the request thread. onBound finishes with RESULT_OK and a broadcast,
 * while onAuthFailed shows a notice on the UI thread and closes. showLoading and hideLoading post
 * to the UI thread, so any thread may call them.
 */
package com.quadalor.weibo.tencentutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CacheManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.weibo.WeiboShareHelper;
import com.sangdh.R;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

import org.apache.http.conn.util.InetAddressUtils;

public class TencentAuthView extends Activity {

	Context context = this;

	private TextView titleView;

	View progressBar;

	String weiboName;

	private String authUrl;

	private WebView webView;

	String accessToken;

	boolean isTencentWeibo;

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the activity. Message
	 * what 0 hides the loading view, and any other value shows it.
	 */
	Handler handler = new Handler(new AuthMessageHandler(this));

	/**
	 * Returns the first non-loopback address whose text form is IPv4. It returns "" when none
	 * exists or enumeration throws; onCreate sends the result as status_userip.
	 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipv4 = inetAddress.getHostAddress().toUpperCase();
						if (InetAddressUtils.isIPv4Address(ipv4)) {
							return ipv4;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 处理授权回调地址：QQ空间直接返回access_token，腾讯微博返回code，需再换取access_token
	 */
	static void handleAuthRedirect(TencentAuthView view, String url) {
		view.showLoading();
		if (!view.isTencentWeibo) {
			String[] params = (url.startsWith("tencentauth://auth.qq.com?#") ? url
					.substring(url.indexOf('#') + 1) : url.substring(url
					.indexOf('?') + 1)).split("&");
			HashMap<String, String> map = new HashMap<String, String>();
			for (String param : params) {
				String[] pair = param.split("=");
				map.put(pair[0], pair.length > 1 ? pair[1] : "");
			}
			view.accessToken = map.get("access_token");
			TencentApi.getInstance().fetchOpenId(view.accessToken,
					new OpenIdCallback(view));
			return;
		}
		// Weibo flow: "code=" must appear after position 0, and the code runs to the next '&' or
		// to the end. Example: "...?code=XY&state=1" gives XY. XY is exchanged for a token using
		// the app secret and redirect_uri, and the reply is decoded as a query string.
		int index = url.indexOf("code=");
		if (index > 0) {
			index += 5;
			String rest = url.substring(index);
			int end = rest.indexOf("&");
			String code = end > 0 ? rest.substring(0, end) : rest;
			StringBuffer sb = new StringBuffer();
			sb.append(
					TencentApi.weiboUrl + "/cgi-bin/oauth2/access_token?client_id=YOUR_TENCENT_WEIBO_APP_KEY&client_secret=YOUR_TENCENT_WEIBO_APP_SECRET&redirect_uri=" + TencentApi.redirectUrl + "&grant_type=authorization_code&code=")
					.append(code);
			CustomLog.i("SHARE",
					"bUrl=https://open.t.qq.com/cgi-bin/oauth2/access_token");
			TencentApi.getInstance().requestParams(sb.toString(),
					new TokenCallback(view));
		} else {
			// A redirect with no code ends the screen through onAuthFailed.
			view.onAuthFailed();
		}
	}

	/**
	 * Posts to the UI thread, so request threads and the Handler can both call it.
	 */
	final void showLoading() {
		runOnUiThread(new PromotionImageCallback(this));
	}

	final void hideLoading() {
		runOnUiThread(new ShareRunnable(this));
	}

	static void logShareAfterBind(TencentAuthView view) {
		if (view.isTencentWeibo) {
			CustomLog.i("SHARE", "\u817e\u8baf\u5fae\u535a\u7ed1\u5b9a\u540e\u7acb\u5373\u5206\u4eab");
		} else {
			CustomLog.i("SHARE", "\u817e\u8baf\u7ed1\u5b9a\u540e\u7acb\u5373\u5206\u4eab");
		}
	}

	/**
	 * The binding is stored: the share screens hear of it (KcWeiBoActivity shares at once), the
	 * caller gets RESULT_OK, and the screen closes. Called on the request thread.
	 */
	final void onBound() {
		WeiboShareHelper.getInstance().putBindingHint(weiboName, false);
		logShareAfterBind(this);
		// The broadcast action names the flow: the TENCENT action for Weibo, the Qzone action
		// otherwise.
		sendBroadcast(new Intent(isTencentWeibo ? "android.intent.action.WEIBO_BIND_TENCENT"
				: "android.intent.action.WEIBO_BIND_Qzone"));
		// setResult must come before finish for RESULT_OK to reach the caller.
		setResult(RESULT_OK);
		finish();
	}

	/** The binding failed: says so on the UI thread and closes. */
	final void onAuthFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				if (isTencentWeibo) {
					Toast.makeText(context, "腾讯微博授权失败!", Toast.LENGTH_SHORT).show();
				} else {
					WeiboShareHelper.getInstance().showQzoneAuthFail();
				}
				finish();
			}
		});
	}

	/**
	 * Loads the profile for this screen's weiboName, using the token and openid stored for it, and
	 * reports to UserInfoCallback.
	 */
	static void fetchUserInfo(TencentAuthView view) {
		TencentApi.getInstance().fetchUserInfo(view.weiboName,
				new UserInfoCallback(view));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.layout_weibo_webview);

		Intent intent = getIntent();

		weiboName = intent.getStringExtra("weiboName");
		// Only the exact name qzone selects the Qzone flow; a missing extra (null) selects Weibo.
		isTencentWeibo = !"qzone".equals(weiboName);
		String url = null;

		if (isTencentWeibo) {
			// Weibo uses the code grant: the redirect carries a code that handleAuthRedirect
			// exchanges for a token.
			StringBuffer sb = new StringBuffer();
			sb.append(TencentApi.weiboUrl + "/cgi-bin/oauth2/authorize");
			sb.append("?client_id=").append("YOUR_TENCENT_WEIBO_APP_KEY");
			sb.append("&response_type=code");
			sb.append("&redirect_uri=").append(TencentApi.redirectUrl);
			url = sb.toString();
		} else {
			// Qzone uses the token grant. The millisecond time is appended as a fragment after the
			// pattern; it is all digits, so String.format leaves it intact. The seven %s slots
			// take the app id, scope list, redirect URI, local IP, OS release, device model and
			// SDK level.
			authUrl = TencentApi.graphUrl + "/oauth2.0/authorize?response_type=token&display=mobile&client_id=%s&scope=%s&redirect_uri=%s&status_userip=%s&status_os=%s&status_machine=%s&status_version=%s#"
					+ System.currentTimeMillis();
			url = String.format(authUrl, "YOUR_QQ_APP_ID",
					"get_user_info,get_user_profile,get_simple_userinfo,add_t,add_pic_t,add_idol",
					"tencentauth://auth.qq.com", getLocalIpAddress(),
					android.os.Build.VERSION.RELEASE,
					android.os.Build.MODEL,
					android.os.Build.VERSION.SDK);
		}

		titleView = (TextView) findViewById(R.id.sys_title_txt);
		titleView
				.setText(isTencentWeibo ? getResources().getString(
						R.string.weibo_bind_txweibo) : getResources()
						.getString(R.string.weibo_bind_qqspace));

		progressBar = findViewById(R.id.show_request_progress_bar);

		webView = (WebView) findViewById(R.id.webview);

		final AuthWebViewClient client = new AuthWebViewClient(this);

		webView.setWebViewClient(client);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();

		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled for the loaded pages, and LOAD_NO_CACHE makes every page come from
		// the network rather than the cache.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.loadUrl(url);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// hideLoading only posts a runnable to the UI thread.
		hideLoading();

		// Clears the WebView's history, cache, form data and SSL choices, then destroys it. It
		// then deletes the direct entries of the WebView cache directory and the two webview
		// databases. Any exception skips the remaining steps and is printed.
		try {
			webView.setVisibility(View.GONE);
			webView.freeMemory();
			webView.clearSslPreferences();
			webView.clearView();
			webView.clearFormData();
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearMatches();
			webView.destroy();
			File file = CacheManager.getCacheFileBaseDir();
			if (file != null && file.exists() && file.isDirectory()) {
				for (File item : file.listFiles()) {
					item.delete();
				}
				file.delete();
			}
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
