package com.jalveto.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONObject;
import com.jalveto.KC2011;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcBaseLibActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

/***
 * 重新绑定
 * 
 */
public class KcRebindActivity extends KcBaseActivity {
	private TextView mOldBindPhoneTextView;
	private EditText mPhoneNumEditText;
	private EditText mPwdEditText;
	private TextView mGetPwdButton;
	private Button mRebindButton;
	private Button mValidateCodeButton;
	private EditText mValidateCodeEditText;
	private TextView mShowTitleTextView, mShowInfoTextView;
	private LinearLayout mValidateCodeLayout;
	private String newphonenumber = "";
	private Long startTime;
	private Long startTimer;
	private final char MSG_ID_Show_Succeed_Message = 0;
	private final char MSG_ID_Show_Fail_Message = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_login);

		initTitleNavBar();
		mTitleTextView.setText("绑定手机");
		showLeftNavaBtn();

		init();
		KcApplication.getInstance().addActivity(this);
	}

	private void init() {
		mOldBindPhoneTextView = (TextView) findViewById(R.id.titile);
		mOldBindPhoneTextView.setVisibility(View.VISIBLE);
		String PhoneNum = KcUserConfig.getDataString(mContext,
				"PREFS_PHONE_NUMBER");
		mOldBindPhoneTextView.setText("原绑定手机号：" + PhoneNum);

		mPhoneNumEditText = (EditText) findViewById(R.id.e_acount);
		mPhoneNumEditText.setHint(R.string.hintbindphone);
		setEditTextTextSize(mPhoneNumEditText);
		mPhoneNumEditText.setVisibility(View.VISIBLE);

		mPwdEditText = (EditText) findViewById(R.id.e_pwd);
		mPwdEditText.setHint(R.string.hintbindpwd);
		setEditTextTextSize(mPwdEditText);
		mPwdEditText.setVisibility(View.VISIBLE);
		mGetPwdButton = (TextView) findViewById(R.id.login_tips);
		mGetPwdButton.setText(Html.fromHtml("<u>忘记密码" + "?</u>"));
		mGetPwdButton.setVisibility(View.VISIBLE);
		mGetPwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "hpsForgetPswClick");
				Intent intent = new Intent();
				intent.setClass(mContext, KcFindPwdActivity.class);
				startActivity(intent);
			}
		});
		mValidateCodeLayout = (LinearLayout) findViewById(R.id.validate_code_layout);
		mRebindButton = (Button) findViewById(R.id.e_login);
		mRebindButton.setVisibility(View.VISIBLE);
		mRebindButton.setText("获取验证码");
		mRebindButton.setOnClickListener(new mRebind1Listener(true));
		mShowTitleTextView = (TextView) findViewById(R.id.v_showmoretitle);
		mShowTitleTextView.setVisibility(View.VISIBLE);
		mShowInfoTextView = (TextView) findViewById(R.id.v_showmoreinfo);
		mShowInfoTextView.setVisibility(View.VISIBLE);
	}

	private class mRebind1Listener implements View.OnClickListener {
		boolean bool = true;

		public mRebind1Listener(boolean bool) {
			this.bool = bool;
		}

		public void onClick(View v) {
			if (bool) {
				MobclickAgent.onEvent(mContext, "hppGetVerificationCodeClick");
			} else {
				MobclickAgent.onEvent(mContext,
						"hprGetVerificationCodeAgainClick");
			}
			newphonenumber = mPhoneNumEditText.getText().toString()
					.replaceAll(" ", "");
			String pwd = mPwdEditText.getText().toString();
			if (newphonenumber == null || newphonenumber.length() < 5) {
				mToast.show("请输入新手机号", 0);
				return;
			}
			if (pwd == null || pwd.length() < 1) {
				mToast.show("请输入密码!", 0);
				return;
			}
			loadProgressDialog("正在提交获取请求,请稍候...");
			Bundle bundle = new Bundle();
			bundle.putString("action", "com.kc.logic.change_phone");
			String kcid = KcUserConfig.getDataString(mContext,
					"PREFS_ID_OF_KC");
			String pswmd5 = KcMd5.md5(pwd);
			String sign = KcMd5.md5(kcid + "YOUR_SIGN_KEY");
			bundle.putString("kcid", kcid);
			bundle.putString("pwd", pswmd5);
			bundle.putString("new_phone", newphonenumber);
			bundle.putString("sign", sign);
			getValidateCode(bundle);
		}
	}

	private View.OnClickListener mRebind2Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "hpqBindAgainClick");
			String validatecode = mValidateCodeEditText.getText().toString();
			if (validatecode == null || validatecode.length() == 0) {
				mToast.show("请输入验证码", 0);
				return;
			}
			loadProgressDialog("正在提交绑定请求,请稍候...");
			Bundle bundle = new Bundle();
			bundle.putString("action", "com.kc.logic.bind_new_phone");
			String kcid = KcUserConfig.getDataString(mContext,
					"PREFS_ID_OF_KC");
			String pwd = KcUserConfig.getDataString(mContext,
					"PREFS_PASSWORD_OF_KC");
			String pwdmd5 = KcMd5.md5(pwd);
			String sign = KcMd5.md5(kcid + "YOUR_SIGN_KEY");
			bundle.putString("kcid", kcid);
			bundle.putString("pwd", pwdmd5);
			bundle.putString("code", validatecode);
			bundle.putString("sign", sign);
			rebindPhone(bundle);
		}
	};

	private void getValidateCode(Bundle bundle) {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.change_phone");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
		startTime = System.currentTimeMillis();
		Resource.appendJsonAction(
				1091,
				startTime / 1000);
	}

	private void rebindPhone(Bundle bundle) {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.bind_new_phone");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
		startTimer = System.currentTimeMillis();
		Resource.appendJsonAction(
				1093,
				startTimer / 1000);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jStr = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jData = new JSONObject(jStr);
			if (jData.getString("result").equals("0")) {
				if (intent.getAction().equals(
						"com.kc.logic.bind_new_phone")) {
					Resource
							.appendJsonAction(
									2094,
									System.currentTimeMillis() - startTimer);
					KcUserConfig.setData(mContext,
							"PREFS_PHONE_NUMBER", newphonenumber);
					mOldBindPhoneTextView.setText("原绑定手机号："
							+ newphonenumber);
					bundle.putString("msg", "绑定成功，您现在可以拨打电话了！");
					bundle.putBoolean("bindsuc", true);
				} else if (intent.getAction().equals(
						"com.kc.logic.change_phone")) {
					Resource
							.appendJsonAction(
									2092,
									System.currentTimeMillis() - startTime);
					bundle.putString("msg", "获取成功，请稍后查看短信！");
					bundle.putBoolean("refresh", true);
				}
				message.what = MSG_ID_Show_Succeed_Message;
			} else {
				bundle.putString("msg", jData.getString("reason"));
				message.what = MSG_ID_Show_Fail_Message;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (intent.getAction().equals("com.kc.logic.bind_new_phone")) {
				bundle.putString("msg", "绑定失败，请稍后再试！");
			} else if (intent.getAction()
					.equals("com.kc.logic.change_phone")) {
				bundle.putString("msg", "获取失败，请稍后再试！");
			}
			message.what = MSG_ID_Show_Fail_Message;
		}
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_ID_Show_Succeed_Message:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), 0);
			if (msg.getData().getBoolean("refresh")) {
				UpdateView();
			} else {
				if (msg.getData().getBoolean("bindsuc")) {
					finish();
					Intent intent = new Intent();
					intent.setAction("com.jalveto.action.closesettingview");
					sendBroadcast(intent);
					KC2011.changeTab(0);
				}
			}
			break;
		case MSG_ID_Show_Fail_Message:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), 0);
			break;

		}
	}

	private void UpdateView() {
		mValidateCodeLayout.setVisibility(View.VISIBLE);
		mValidateCodeEditText = (EditText) findViewById(R.id.validate_code_edit);
		mValidateCodeButton = (Button) findViewById(R.id.validate_code_button);
		mValidateCodeButton.setOnClickListener(new mRebind1Listener(false));
		mRebindButton.setText("重新绑定");
		mRebindButton.setOnClickListener(mRebind2Listener);
	}

}
