/*
 * Runs the two-step password reset by phone. The reset button starts tagged "next" and, like the
 * code button, sends the phone number to user/reset_pwd_apply. A successful apply broadcast retags
 * the button "submit" and swaps the phone form for the code form, after which the button sends the
 * code to user/reset_pwd_check. Each request registers a fresh receiver for its own action, so
 * every result comes back through handleKcBroadcast, which posts message 22 to dismiss the
 * progress dialog and toast the server reason. A successful check opens KcResetConFirmPwdActivity
 * with the code and phone, while message 23 drives the one-second resend countdown.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity.KcBroadcastReceiver;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * 手机号填写，忘记密码
 * 
 */
public class KcResetPwdActivity extends KcBaseActivity implements OnClickListener {
	private TextView promptText;
	private LinearLayout phoneLayout;
	private LinearLayout codeLayout;
	private LinearLayout passwordLayout;
	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private Button resetButton;
	private Button getCodeButton;
	/**
	 * Public and static, so it is shared across instances of this screen; the code button and the
	 * check request read it instead of the input field, so it holds whatever the reset button last
	 * captured, and it stays empty until then.
	 */
	public static String account = "";
	private String code = "";
	private final char firstChar = 0x16;
	private final char secondChar = 0x17;
	/**
	 * Seconds shown on the resend button; set back to 80 on each code request and counted down by
	 * message 23.
	 */
	private int countdown = 80;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_reset_pwd);
		initTitleNavBar();
		mTitleTextView.setText("填写手机号");
		showLeftNavaBtn(R.drawable.title_back_jt);
		promptText = (TextView) findViewById(R.id.login_prompt_tv);
		phoneLayout = (LinearLayout) findViewById(R.id.inputPhoneNumLl);
		codeLayout = (LinearLayout) findViewById(R.id.inputVerificationCodeLl);
		passwordLayout = (LinearLayout) findViewById(R.id.inputNewPasswordLl);
		phoneInput = (EditText) findViewById(R.id.inputPhoneNumEt);
		codeInput = (EditText) findViewById(R.id.inputVerificationCodeEt);
		passwordInput = (EditText) findViewById(R.id.inputNewPasswordEt);
		// The prefill prefers the stored PREFS_PHONE_NUMBER and falls back to the
		// JKey_PBPhoneNumber value when that is empty.
		String accountValue = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
		if (accountValue.length() > 0) {
			phoneInput.setText(accountValue);
		} else {
			phoneInput.setText(KcUserConfig.getDataString(mContext, "JKey_PBPhoneNumber"));
		}

		resetButton = (Button) findViewById(R.id.reset_button);
		// The tag, not a field, records which step the reset button is on: "next" requests a code,
		// any other tag submits one.
		resetButton.setTag("next");
		resetButton.setOnClickListener(this);
		promptText.setText(Html.fromHtml("请输入并确认你的手机号"));
		getCodeButton = (Button) findViewById(R.id.getVerificationCodeBtn);
		getCodeButton.setOnClickListener(this);
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			// Only the "next" step copies the input, with spaces stripped, into account; breaking
			// out of the switch falls through to the shared length check and request below.
			if ("next".equals(resetButton.getTag().toString())) {// 下一步，随后请求验证码
				account = phoneInput.getText().toString().replaceAll(" ", "");
				break;
			}
			// 提交
			code = codeInput.getText().toString().replaceAll(" ", "");
			// Codes shorter than two characters are rejected before any request is made.
			if (code == null || code.length() < 2) {
				mToast.show("请输入验证码...", Toast.LENGTH_SHORT);
				return;
			}
			requst_comit(code);// 提交
			// Returning here keeps a submit from restarting the resend countdown below.
			return;
		case R.id.getVerificationCodeBtn:// 获取验证码
			// The code button uses the account captured earlier by the reset button, not the
			// current text in the field.
			break;
		default:
			return;
		}
		// At least 11 characters are needed after space removal, e.g. an input of 123 4567 8901 is
		// stored as 12345678901 and passes.
		if (account == null || account.length() < 11) {
			mToast.show("请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		requst(account);// 请求验证码
		// The button is disabled and greyed; removing pending 23 messages first stops two
		// countdowns from ticking at once when one is still running.
		countdown = 80;
		getCodeButton.setClickable(false);
		getCodeButton.setBackgroundColor(getResources().getColor(R.color.gray));
		mBaseHandler.removeMessages(23);
		mBaseHandler.sendEmptyMessageDelayed(23, 1000);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String serviceResult = intent.getStringExtra("msg");
		Bundle bb = new Bundle();
		Message tm = mBaseHandler.obtainMessage();
		try {
			// Any exception while parsing or reading fields lands in the catch, which shows the
			// generic connection-failure text as message 22 instead.
			JSONObject jo = new JSONObject(serviceResult);
			String resultCode = jo.getString("result");
			String action = intent.getAction();
			// The number shown and forwarded is account when it is not blank, otherwise the stored
			// PREFS_PHONE_NUMBER.
			String phone = account;
			if(!KcUtil.isBlank(account)){
				phone = account;
			}else{
				phone = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
			}
			// Any other action is treated as the check result, since the check is the only other
			// action this class registers for.
			if (action.equals("com.kc.logic.reset_pwd_apply")) {
				System.out.println("TAG==" + resultCode);
				if ("0".equals(resultCode)) {
					resetButton.setTag("submit");
					promptText.setText(Html.fromHtml("验证码已发送至手机 :"
							+ (phone == null || "".equals(phone) ? KcUserConfig.getDataString(mContext, "JKey_PBPhoneNumber") : phone)));
					mTitleTextView.setText("填写验证码");
					phoneLayout.setVisibility(View.GONE);
					codeLayout.setVisibility(View.VISIBLE);
					passwordLayout.setVisibility(View.GONE);
				}
			} else {
				System.out.println("TAB==" + resultCode);
				if ("0".equals(resultCode)) {
					bb.putString("code", code);
					bb.putString("phone", phone);
					Intent intent1 = new Intent(KcResetPwdActivity.this, KcResetConFirmPwdActivity.class);
					intent1.putExtras(bb);
					startActivity(intent1);
				}
			}
			// Success or not, both branches end by posting message 22 with the server's reason,
			// which dismisses the dialog and toasts it.
			bb.putString("msg", jo.getString("reason"));
			tm.what = 22;
		} catch (Exception e) {
			e.printStackTrace();
			bb.putString("msg", "连接服务器失败，请重新领取");
			tm.what = 22;
		}

		tm.setData(bb);
		mBaseHandler.sendMessage(tm);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 22:// 错误
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case 23:// 获取验证码倒计时

			getCodeButton.setText("重新获取" + "(" + countdown + "s)");
			countdown--;
			// The button shows 80 down to 0, one per second; after showing 0 the value drops to -1
			// and the button is re-enabled, about 81 seconds after the request.
			if (countdown >= 0) {
				mBaseHandler.sendEmptyMessageDelayed(23, 1000);
			} else {
				getCodeButton.setClickable(true);
				getCodeButton.setText("重新获取");
				getCodeButton.setBackgroundResource(R.drawable.kc_button_bg_05);
				mBaseHandler.removeMessages(23);
			}
			break;
		default:
			break;
		}

	}

	// 获取验证码
	private void requst(String account) {
		loadProgressDialog(getResources().getString(R.string.bind_loading));
		// Unregistering first means only one receiver, for this request's action, is active at a
		// time.
		unregisterKcBroadcast();// 注销logicService的广播监听，每次启动请先注销其他监听
		IntentFilter inFt = new IntentFilter();
		inFt.addAction("com.kc.logic.reset_pwd_apply");
		kcBroadcastReceiver = new KcBroadcastReceiver(KcResetPwdActivity.this);
		registerReceiver(kcBroadcastReceiver, inFt);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account", account);
		// The result arrives as a broadcast with the action passed here, carrying the JSON reply
		// in the msg extra read by handleKcBroadcast.
		KcCoreService.requstServiceMethod(mContext, "user/reset_pwd_apply", params, "com.kc.logic.reset_pwd_apply", "key");
	}

	// 验证码提交
	private void requst_comit(String code) {
		loadProgressDialog("正在提交重置请求，请稍后...");
		unregisterKcBroadcast();// 注销logicService的广播监听，每次启动请先注销其他监听
		IntentFilter inFt = new IntentFilter();
		inFt.addAction("com.kc.logic.reset_pwd_check");
		kcBroadcastReceiver = new KcBroadcastReceiver(KcResetPwdActivity.this);
		registerReceiver(kcBroadcastReceiver, inFt);
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Sends the static account, so the check goes out for the number the code was requested
		// with.
		params.put("account", account);
		params.put("code", code);
		System.out.println("-==" + account);
		KcCoreService.requstServiceMethod(mContext, "user/reset_pwd_check", params, "com.kc.logic.reset_pwd_check", "key");
	}

}
