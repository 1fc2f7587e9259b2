/*
 * Rebinds the account to a new phone number in two rounds that share one receiver slot and one
 * timer. The first button press leads to startRequestTimeout, which listens for the change_phone
 * result. On success, handleBaseMessage reveals the code field and swaps the button to a submit
 * listener, whose round listens for the bind_new_phone result through showTimeoutTask. Each
 * broadcast is parsed into a handler message. A successful bind stores phoneNumber as the bound
 * number, closes the screen and switches to tab 0.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

/***
 * 重新绑定：先用密码申请验证码（user/bind_req），再提交验证码绑定新手机号（user/bind_phone）
 * 
 */
public class KcRebindActivity extends KcBaseActivity {
	/** 新手机号，获取验证码时记下，绑定时提交 */
	String phoneNumber = "";
	EditText phoneInput;
	EditText passwordInput;
	EditText codeInput;
	private TextView mOldBindPhoneTextView;
	private Button mRebindButton;
	private Long startTime;
	/**
	 * Handler codes: 0 carries a success text in the msg entry and 1 carries a failure text.
	 */
	private final char MSG_ID_Show_Succeed_Message = 0;
	private final char MSG_ID_Show_Fail_Message = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(R.string.rebind_title);
		showLeftNavaBtn(R.drawable.title_back_jt);

		// The login layout is reused here, and its title view shows the currently bound number
		// read from preferences.
		mOldBindPhoneTextView = (TextView) findViewById(R.id.titile);
		mOldBindPhoneTextView.setVisibility(View.VISIBLE);
		mOldBindPhoneTextView.setText(getString(R.string.rebind_old_phone,
				KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER")));
		phoneInput = (EditText) findViewById(R.id.e_acount);
		phoneInput.setHint(R.string.hintbindphone);
		setEditTextTextSize(phoneInput);
		phoneInput.setVisibility(View.VISIBLE);
		passwordInput = (EditText) findViewById(R.id.e_pwd);
		passwordInput.setHint(R.string.hintbindpwd);
		setEditTextTextSize(passwordInput);
		passwordInput.setVisibility(View.VISIBLE);
		TextView forgetPwd = (TextView) findViewById(R.id.login_tips);
		forgetPwd.setText(Html.fromHtml("<u>" + getString(R.string.rebind_forget_pwd) + "</u>"));
		forgetPwd.setVisibility(View.VISIBLE);
		forgetPwd.setOnClickListener(new RebindForgetPwdListener(this));
		codeInput = (EditText) findViewById(R.id.validate_code_edit);
		mRebindButton = (Button) findViewById(R.id.e_login);
		mRebindButton.setVisibility(View.VISIBLE);
		mRebindButton.setText(R.string.rebind_get_code);
		// true marks the first round; the same listener class is attached with false to
		// validate_code_button once a code has been sent.
		mRebindButton.setOnClickListener(new RebindGetCodeListener(this, true));
		KcApplication.getInstance().addActivity(this);
	}

	/** 申请验证码前：接收 user/bind_req 的结果 */
	void startRequestTimeout() {
		registerRebindReceiver("com.kc.logic.change_phone");
		// startTime has just been set by registerRebindReceiver, so the logged value is the
		// current time in seconds; reversing the two calls would read a null startTime in the
		// first round.
		Resource.appendJsonAction(1091, startTime / 1000);
	}

	/** 提交验证码前：接收 user/bind_phone 的结果 */
	void showTimeoutTask() {
		registerRebindReceiver("com.kc.logic.bind_new_phone");
		Resource.appendJsonAction(1093, startTime / 1000);
	}

	/**
	 * Drops the previous receiver before adding one for the new action, so only one round's result
	 * is listened for. It also restarts the timer that the 2092 and 2094 durations are measured
	 * from.
	 */
	private void registerRebindReceiver(String action) {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		kcBroadcastReceiver = new KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The broadcast action, not a stored flag, tells which round has answered.
		boolean bind = "com.kc.logic.bind_new_phone".equals(intent.getAction());
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jData = new JSONObject(intent.getStringExtra("msg"));
			// A result of "0" means success, and any other value shows the server's reason text;
			// any exception from parsing or reading keys lands in the catch and shows that round's
			// generic failure text.
			if (jData.getString("result").equals("0")) {
				if (bind) {
					Resource.appendJsonAction(2094, System.currentTimeMillis() - startTime);
					// The new number is saved as the bound phone only after the server confirms
					// the bind.
					KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", phoneNumber);
					bundle.putString("msg", getString(R.string.rebind_success));
					bundle.putBoolean("bindsuc", true);
				} else {
					Resource.appendJsonAction(2092, System.currentTimeMillis() - startTime);
					bundle.putString("msg", getString(R.string.rebind_code_sent));
				}
				message.what = MSG_ID_Show_Succeed_Message;
			} else {
				bundle.putString("msg", jData.getString("reason"));
				message.what = MSG_ID_Show_Fail_Message;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putString("msg", getString(bind ? R.string.rebind_fail : R.string.rebind_code_fail));
			message.what = MSG_ID_Show_Fail_Message;
		}
		message.setData(bundle);
		// UI changes are left to handleBaseMessage, which is reached through mBaseHandler.
		mBaseHandler.sendMessage(message);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_ID_Show_Succeed_Message:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), 0);
			// bindsuc is put only on a successful bind, so a successful code request reads the
			// Bundle default of false and takes the else branch.
			if (msg.getData().getBoolean("bindsuc")) {
				finish();
				KC2011.switchTab(0);
			} else {
				// 显示验证码输入，按钮改为提交绑定
				findViewById(R.id.validate_code_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.validate_code_button).setOnClickListener(new RebindGetCodeListener(this, false));
				mRebindButton.setText(R.string.rebind_submit);
				mRebindButton.setOnClickListener(new RebindSubmitListener(this));
			}
			break;
		case MSG_ID_Show_Fail_Message:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), 0);
			break;
		}
	}
}
