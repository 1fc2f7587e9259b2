/*
 * Logs in with the account and password strings. doLogin registers a receiver for
 * "com.kc.logic.login" and sends the request through KcHttpsClient.GetHttps. handleKcBroadcast
 * reads the JSON reply: on success it saves the returned values and broadcasts
 * "com.kc.succeed_register". On result "-10" it retries while retryCount is below 3; otherwise it
 * queues a failure text. handleBaseMessage then closes the dialog and shows the text, and for what
 * 0 it also finishes the screen.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.push.NetworkDataPack;
import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcHttpsClient;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.KcCryptUtil;
import com.sangdh.R;

import java.util.Hashtable;

public class KcLoginActivity extends KcBaseActivity {
	EditText accountEditText;
	EditText passwordEditText;
	private TextView forgotPwdTextView;
	private Button loginButton;
	private Long startTime;
	/**
	 * enabledFlag holds character code 0 and disabledFlag code 1, not the digits.
	 */
	final private char enabledFlag = (char) Short.parseShort("0");
	final private char disabledFlag = (char) Short.parseShort("1");
	/**
	 * Counts doLogin calls; resetRetryCount sets it back to zero.
	 */
	char retryCount = 0;
	String account = "";
	String password = "";

	static void resetRetryCount(KcLoginActivity activity) {
		activity.retryCount = '\0';
	}

	@Override
	protected void handleBaseMessage(android.os.Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:
			dismissProgressDialog();
			// Success closes the screen and then shows the text.
			finish();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case 1:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(final Context context, final Intent intent) {
		super.handleKcBroadcast(context, intent);
		String stringExtra = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			JSONObject obj = new JSONObject(stringExtra);
			String result = obj.getString("result");
			if (result.equals("0")) {
				// A "check" of "true" stores the mobile as the phone number. Otherwise the phone
				// number is blanked and the mobile and the msg2 hint are kept under the binding
				// keys.
				if ("true".equals(obj.getString("check"))) {
					KcUserConfig.setData(context, "PREFS_PHONE_NUMBER",
							obj.getString("mobile"));
				} else {
					KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", "");
					KcUserConfig.setData(context, "JKey_PBPhoneNumber",
							obj.getString("mobile"));
					KcUserConfig.setData(context, "JKey_BindPhoneNumberHint",
							obj.getString("msg2"));
				}
				KcUserConfig.setData(mContext, "PREFS_ID_OF_KC",
						obj.getString("uid"));
				// Stores the same password string that doLogin encrypted for the request.
				KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", password);
				Intent broadcastIntent = new Intent(
						"com.kc.succeed_register");
				// Tells other receivers about the login, carrying this package's name.
				broadcastIntent.putExtra("packname", mContext.getPackageName());
				sendBroadcast(broadcastIntent);
				data.putString("msg",
						getResources().getString(R.string.login_success));
				msg.what = 0;
			} else if (result.equals("-10")) {
				// Trace from a reset: replies "-10" to requests 1 and 2 are retried, since the
				// count is 1 and then 2, both below 3. After request 3 the count is 3, so the
				// server's reason is shown.
				if (retryCount < 3) {
					doLogin();
					// Returns without queuing a message; the reply to the new request decides the
					// outcome.
					return;
				}
				data.putString("msg", obj.getString("reason"));
				msg.what = 1;
			} else {
				if (result.equals("-99")) {
					dismissProgressDialog();

					// A false access-point check returns without queuing any message.
					if (!AccessPointTester.checkAccessPointState(mContext)) {
						return;
					}
				}

				data.putString("msg", obj.getString("reason"));
				msg.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg",
					getResources().getString(R.string.login_fail_info));
			msg.what = 1;
		}

		msg.setData(data);

		mBaseHandler.sendMessage(msg);
	}

	/** 收起软键盘 */
	final void hideIME() {
		android.view.View focus = getCurrentFocus();
		// There is nothing to hide when no view holds focus.
		if (focus != null)
			((android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	final void doLogin() {
		// Incremented before sending, so the count includes this request.
		this.retryCount++;
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.login");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		this.startTime = Long.valueOf(System.currentTimeMillis());
		String netMode = NetworkDataPack.getNetworkName();

		Hashtable<String, String> parameter = new Hashtable<String, String>();

		// A leading "+86" is cut and stored back in account: "+86123" becomes "123", so a retry
		// sends the same stripped value.
		if (account.indexOf("+86") == 0) {
			account = account.substring(3, account.length());
		}
		parameter.put("account", account);
		// Only the encrypted password goes into the request; netmode and ptype carry the network
		// name and the device model.
		parameter.put("passwd", KcCryptUtil.encrypt(password));
		parameter.put("netmode", netMode);
		parameter.put("ptype", Build.MODEL);
		KcHttpsClient.GetHttps(mContext, parameter);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		// The title shows the change-account text when already logged in, and the login text
		// otherwise.
		if (isLogin()) {
			mTitleTextView.setText(getResources().getString(
					R.string.setting_changeaccount));
		} else {
			mTitleTextView.setText(getResources().getString(
					R.string.login_top_title));
		}
		showLeftNavaBtn(R.drawable.title_back_jt);
		accountEditText = (EditText) findViewById(R.id.e_acount);
		setEditTextTextSize(accountEditText);
		accountEditText.setVisibility(View.VISIBLE);
		passwordEditText = (EditText) findViewById(R.id.e_pwd);
		setEditTextTextSize(passwordEditText);
		passwordEditText.setVisibility(View.VISIBLE);
		forgotPwdTextView = (TextView) findViewById(R.id.login_tips);
		forgotPwdTextView.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgotPwdTextView.setVisibility(View.VISIBLE);
		forgotPwdTextView.setOnClickListener(new LoginForgetPwdListener(this));

		loginButton = (Button) findViewById(R.id.e_login);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText(getResources().getString(
				R.string.welcome_manual_login));
		// clickListener is set by a field initializer and already exists here.
		loginButton.setOnClickListener(clickListener);
		KcApplication.getInstance().addActivity(this);
	}

	// click event
	private View.OnClickListener clickListener = new LoginClickListener(this);

}
