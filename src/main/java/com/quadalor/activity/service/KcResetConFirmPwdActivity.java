/*
 * Lets the user set a new password after a verification code has been obtained, using code and
 * phone values passed in the launching intent. onClick validates the two password fields and
 * registers for the reset reply. It then sends account, code and encrypted password to the
 * "user/reset_pwd" service. handleKcBroadcast handles a successful reply: it stores the new
 * password when the account matches the saved phone number, and opens the login screen prefilled
 * with phone and password. In every case it toasts the server's reason through handleBaseMessage.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * 填写新密码的界面
 * 
 * 
 */
public class KcResetConFirmPwdActivity extends KcBaseActivity implements
		View.OnClickListener {

	private EditText phoneEdit, codeEdit, newPwdEdit, confirmPwdEdit;
	private LinearLayout phoneLayout, codeLayout, newPwdLayout,
			confirmPwdLayout;
	private Button getCodeBtn, resetBtn;
	
	/**
	 * From the "code" extra; sent unchanged as the "code" parameter.
	 */
	String verifyCode = "";
	/**
	 * From the "phone" extra; when non-blank it takes priority as the reset account.
	 */
	String phoneNumber = "";

	private TextView promptText;
	/**
	 * Account used for the request; compared in handleKcBroadcast to decide whether the stored
	 * password is updated.
	 */
	private String account = "";
	/**
	 * Kept in a field so the success handler can store it and pass it to the login screen.
	 */
	private String newPassword = "";
	/**
	 * Single message code used for every reset outcome, success or failure.
	 */
	private final char marker = 22;// :重置密码请求
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case marker:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), 0);
			break;
		default:
			break;
		}
	}

	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String s = intent.getStringExtra("msg");
		Bundle b = new Bundle();
		Message m = mBaseHandler.obtainMessage();
		try {
			JSONObject object = new JSONObject(s);
			String res = object.getString("result");
			String action = intent.getAction();
			if (action.equals("com.kc.logic.reset_pwd")) {
				System.out.println("TAG==" + res);
				if ("0".equals(res)){
					if ("0".equals(res)) {
						// The saved password is replaced only when the reset account is the one
						// stored on this device.
						if (account.equals(KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER"))) {
							KcUserConfig.setData(mContext,"PREFS_PASSWORD_OF_KC", newPassword);
						}
						Intent intentLogin = new Intent(KcResetConFirmPwdActivity.this, KcWelcomeNewLoginActivity.class);
						// Falls back to the stored phone number when account is blank.
						intentLogin.putExtra("PhoneNumber", KcUtil.isBlank(account)?KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER"):account);
						intentLogin.putExtra("pwd", newPassword);
						startActivity(intentLogin);
						KcResetConFirmPwdActivity.this.finish();
					}
				}
			}
			// Posted after the success branch too, so the reason text is toasted even while the
			// login screen opens.
			b.putString("msg", object.getString("reason"));
			m.what = marker;
		} catch (Exception e) {
			e.printStackTrace();
			// Any JSON or field error is reported with this fixed connection-failure text.
			b.putString("msg", "连接服务器失败，请重新领取");
			m.what = marker;
		}
		m.setData(b);
		mBaseHandler.sendMessage(m);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent().hasExtra("code")) {
			verifyCode = getIntent().getStringExtra("code");
		}
		if (getIntent().hasExtra("phone")) {
			phoneNumber = getIntent().getStringExtra("phone");
		}
		setContentView(R.layout.kc_reset_pwd);
		initTitleNavBar();
		mTitleTextView.setText("填写新密码");
		showLeftNavaBtn(R.drawable.title_back_jt);
		promptText = (TextView) this.findViewById(R.id.login_prompt_tv);
		phoneLayout = (LinearLayout) this.findViewById(R.id.inputPhoneNumLl);
		phoneLayout.setVisibility(View.GONE);
		codeLayout = (LinearLayout) this
				.findViewById(R.id.inputVerificationCodeLl);
		newPwdLayout = (LinearLayout) this.findViewById(R.id.inputNewPasswordLl);
		newPwdLayout.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) this.findViewById(R.id.inputPhoneNumEt);
		codeEdit = (EditText) this.findViewById(R.id.inputVerificationCodeEt);
		newPwdEdit = (EditText) this.findViewById(R.id.inputNewPasswordEt);
		confirmPwdLayout = (LinearLayout) this.findViewById(R.id.inputConfirmPasswordLl);
		confirmPwdEdit = (EditText) this.findViewById(R.id.inputConfirmPasswordEt);

		confirmPwdLayout.setVisibility(View.VISIBLE);
		String mStrPhone = KcUserConfig.getDataString(mContext,
				"PREFS_PHONE_NUMBER");
		// Prefills the phone field from the saved number, falling back to the second stored key
		// when the first is empty.
		if (mStrPhone.length() > 0) {
			phoneEdit.setText(mStrPhone);
		} else {
			mStrPhone = KcUserConfig.getDataString(mContext,
					"JKey_PBPhoneNumber");
			phoneEdit.setText(mStrPhone);
		}

		resetBtn = (Button) this.findViewById(R.id.reset_button);
		// The tag "next" is what onClick checks before submitting.
		resetBtn.setTag("next");
		resetBtn.setText("提交");
		resetBtn.setOnClickListener(this);
		promptText.setText(Html.fromHtml("提交前请确认密码"));

		getCodeBtn = (Button) this.findViewById(R.id.getVerificationCodeBtn);
		getCodeBtn.setOnClickListener(this);
		
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.reset_button:
			if ("next".equals(resetBtn.getTag().toString())) {
				// Spaces are stripped, so "138 0013" becomes "1380013"; the password fields below
				// are treated the same way.
				account = phoneEdit.getText().toString().replaceAll(" ", "");
				newPassword = newPwdEdit.getText().toString().replace(" ", "");
				String confirmPassword = confirmPwdEdit.getText().toString()
						.replace(" ", "");
				// Blank checks come first so that two empty fields are not accepted as matching.
				if (KcUtil.isBlank(newPassword)
						|| KcUtil.isBlank(confirmPassword)) {
					mToast.show("密码不能为空", 0);
					return;
				}
				if (!(newPassword.equals(confirmPassword))) {
					mToast.show("两次输入的密码不一致", 0);
					return;
				}
				final String password = newPassword;
				loadProgressDialog("正在提交重置请求，请稍后...");
				// Replaces any earlier receiver so only this reset listener gets the reply.
				unregisterKcBroadcast();
				final IntentFilter intentFilter = new IntentFilter();
				String logicRegister = "com.kc.logic.reset_pwd";
				intentFilter.addAction(logicRegister);
				kcBroadcastReceiver = new KcBroadcastReceiver();
				registerReceiver(kcBroadcastReceiver, intentFilter);

				Hashtable<String, String> hashtable = new Hashtable<String, String>();
				// Prefers the "phone" extra, then the account held in KcResetPwdActivity; if both
				// are blank, the stored phone number is sent instead.
				account =KcUtil.isBlank(phoneNumber)?KcResetPwdActivity.account:phoneNumber;
				CustomLog.i("tag", account);
				hashtable.put("account", KcUtil.isBlank(account)?KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER"):account);
				hashtable.put("code", verifyCode);
				// The password goes to the server only encrypted through CryptoUtil, not as plain
				// text.
				hashtable.put("passwd", CryptoUtil.encrypt(password, "<PASSWORD_KEY>"));

				KcCoreService.requstServiceMethod(mContext,
						"user/reset_pwd", hashtable,
						"com.kc.logic.reset_pwd", "key");
				// Clears the account held by the previous screen once the request is sent.
				KcResetPwdActivity.account = "";
			}
			break;
		}
	}

}
