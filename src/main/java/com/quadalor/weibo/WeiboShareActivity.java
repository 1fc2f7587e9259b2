package com.quadalor.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.quadalor.weibo.api.RequestListener;
import com.quadalor.weibo.auth.ShareException;
import com.sangdh.R;

import java.io.IOException;

/**
 * Edits and sends one share. Extra "AboutBusiness" (String[]): [0] the text (the app's share
 * text when empty), [1] the service ("sina", "tengxun", "qqkj", "renrenw"), [2] the link shared
 * (shareUrl when absent). Sina, Tencent Weibo and Qzone post through their APIs (an unbound
 * service is bound first); Renren, and every service on old systems, opens the link in the web
 * share screen (action com.sangdh.intent.action.SINA_WEIBO).
 */
public class WeiboShareActivity extends Activity implements RequestListener {
	/** The link every share carries. */
	public static String shareUrl = "http://wap.service.example";

	Context context = this;
	String[] shareArgs;
	String platform;
	EditText contentEdit;
	TextView contentView;
	TextView wordCountText;
	String shareTag;
	private ProgressDialog progressDialog;
	private ShareResultReceiver resultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_weibo_share);
		shareArgs = getIntent().getStringArrayExtra("AboutBusiness");
		if (shareArgs == null || shareArgs.length < 2) {
			shareArgs = new String[] { "", "sina" };
		}
		platform = shareArgs[1];
		shareTag = shareArgs.length > 2 && shareArgs[2].length() > 0 ? shareArgs[2] : shareUrl;
		contentEdit = (EditText) findViewById(R.id.weibo_share_edit);
		contentView = (TextView) findViewById(R.id.weibo_share_content);
		wordCountText = (TextView) findViewById(R.id.weibo_share_count);
		contentEdit.addTextChangedListener(new WordCountWatcher(this));
		contentEdit.setText(shareArgs[0].length() > 0 ? shareArgs[0] : AppConfig.callSavingText);
		contentView.setText(shareTag);
		findViewById(R.id.weibo_share_button).setOnClickListener(new ShareClickListener(this));
		resultReceiver = new ShareResultReceiver(this);
		IntentFilter filter = new IntentFilter("android.intent.action.QZONE_SEND_SUC");
		filter.addAction("android.intent.action.QZONE_SEND_FAL");
		filter.addAction("android.intent.action.TENCENT_SEND_SUC");
		filter.addAction("android.intent.action.TENCENT_SEND_FAL");
		registerReceiver(resultReceiver, filter);
		if ("tengxun".equals(platform)) {
			WeiboShareHelper.getInstance().authorizeTencent(this, "txwb");
		} else if ("qqkj".equals(platform)) {
			WeiboShareHelper.getInstance().authorizeTencent(this, "qzone");
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resultReceiver);
		dismissProgressDialog();
		super.onDestroy();
	}

	/** Posts the text to Sina, or binds Sina first in WebViewActivity, which then posts it. */
	void shareToSina() {
		final String text = contentEdit.getText().toString();
		if (!KcWeiBoActivity.sinaBound && "".equals(WeiboShareHelper.getInstance().getToken("sina"))) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("content", text);
			startActivity(intent);
			return;
		}
		showSendingProgress();
		new Thread() {
			@Override
			public void run() {
				try {
					new SinaWeibo().share(text, WeiboShareActivity.this);
				} catch (IOException e) {
					runOnUiThread(new SinaShareErrorRunnable(WeiboShareActivity.this, new ShareException(e.toString(), -1)));
				} catch (com.quadalor.weibo.api.ShareException e) {
					onError(e);
				}
			}
		}.start();
	}

	/** Sina on an old system: asks, then shares through the web page. */
	void showSinaShareDialog() {
		showDialog(2);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setTitle(R.string.weibo_share_web)
				.setMessage(contentEdit.getText().toString())
				.setPositiveButton(R.string.weibo_fx, new ShareConfirmListener(this))
				.setNegativeButton(R.string.weibo_cancel, null).create();
	}

	void showSendingProgress() {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.weibo_sending), true, true);
	}

	void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** Starts the action with the share's arguments; the web share screen takes it from here. */
	void submitShare(String action, String[] args) {
		Intent intent = new Intent(action);
		intent.putExtra("AboutBusiness", args);
		startActivity(intent);
		finish();
	}

	@Override
	public void onComplete(String response) {
		runOnUiThread(new SinaShareSuccessRunnable(this));
	}

	@Override
	public void onError(com.quadalor.weibo.api.ShareException e) {
		runOnUiThread(new SinaShareErrorRunnable(this, new ShareException(e.getError(), e.getErrorCode())));
	}
}
