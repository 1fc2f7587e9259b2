package com.quadalor.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.sangdh.R;

/**
 * The user's weibo bindings: Sina, Tencent Weibo and Qzone, each with its screen name. Tapping an
 * unbound one binds it; tapping a bound one asks to unbind it. A Tencent or Qzone binding made
 * while this screen is open shares at once (BindReceiver).
 */
public class KcWeiBoActivity extends Activity implements View.OnClickListener {
	/** Sina is bound (a token is stored); read by the share dialog. Kept up by refresh, the Sina
	 * binding and an expired token. */
	public static boolean sinaBound = KcApplication.getContext() != null
			&& !"".equals(WeiboShareHelper.getInstance().getToken("sina"));

	Dialog dialog;
	private TextView sinaText;
	private TextView tencentText;
	private TextView qzoneText;
	private String unbindName;
	private BindReceiver bindReceiver;
	private RefreshReceiver refreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_weibo);
		sinaText = (TextView) findViewById(R.id.weibo_sina_state);
		tencentText = (TextView) findViewById(R.id.weibo_tencent_state);
		qzoneText = (TextView) findViewById(R.id.weibo_qzone_state);
		sinaText.setOnClickListener(this);
		tencentText.setOnClickListener(this);
		qzoneText.setOnClickListener(this);
		bindReceiver = new BindReceiver(this);
		IntentFilter bind = new IntentFilter("android.intent.action.WEIBO_BIND_TENCENT");
		bind.addAction("android.intent.action.WEIBO_BIND_Qzone");
		registerReceiver(bindReceiver, bind);
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter refresh = new IntentFilter("android.intent.action.WEIBO_BIND");
		refresh.addAction("android.intent.action.WEIBO_BIND_TENCENT");
		refresh.addAction("android.intent.action.WEIBO_BIND_Qzone");
		refresh.addAction("android.intent.action.WEIBO_DISAPPEAR");
		registerReceiver(refreshReceiver, refresh);
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(bindReceiver);
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		refresh();
	}

	/** Reads the bindings again and shows them. */
	void refresh() {
		WeiboShareHelper helper = WeiboShareHelper.getInstance();
		sinaBound = !"".equals(helper.getToken("sina"));
		sinaText.setText(getString(R.string.weibo_sina) + "：" + state(sinaBound, "sina"));
		tencentText.setText(getString(R.string.weibo_tencent) + "：" + state(helper.isLoggedIn("txwb"), "txwb"));
		qzoneText.setText(getString(R.string.weibo_qzone) + "：" + state(helper.isLoggedIn("qzone"), "qzone"));
	}

	private String state(boolean bound, String name) {
		return bound ? WeiboShareHelper.getInstance().getScreenName(name) + " " + getString(R.string.weibo_bound)
				: getString(R.string.weibo_unbound);
	}

	@Override
	public void onClick(View v) {
		WeiboShareHelper helper = WeiboShareHelper.getInstance();
		if (v.getId() == R.id.weibo_unbind_ok) {
			helper.putToken(unbindName, "");
			helper.putOpenId(unbindName, "");
			helper.putUid(unbindName, "");
			helper.putExpiresIn(unbindName, "");
			helper.putScreenName(unbindName, "");
			helper.putBindingHint(unbindName, true);
			dialog.dismiss();
			refresh();
			return;
		}
		String name = v == sinaText ? "sina" : v == tencentText ? "txwb" : "qzone";
		boolean bound = v == sinaText ? sinaBound : helper.isLoggedIn(name);
		if (!bound) {
			if (v == sinaText) {
				WeiboShareHelper.openShareWebView(this);
			} else {
				helper.authorizeTencent(this, name);
			}
			return;
		}
		unbindName = name;
		dialog = new Dialog(this);
		dialog.setTitle(R.string.weibo_unbind_title);
		dialog.setContentView(R.layout.kc_weibo_dialog);
		dialog.findViewById(R.id.weibo_unbind_ok).setOnClickListener(this);
		dialog.findViewById(R.id.weibo_unbind_cancel).setOnClickListener(new CancelClickListener(this));
		dialog.show();
	}
}
