/*
 * Handles the get-verification-code button on the rebind screen. It checks that the new phone
 * number has at least five characters and that the password is non-empty. It then shows a progress
 * dialog, starts the request timeout and sends bind_req with the encrypted password and the new
 * phone number.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCryptUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

final class RebindGetCodeListener implements View.OnClickListener {
	/**
	 * Selects which analytics event a click records: the first-request event or the request-again
	 * event.
	 */
	boolean firstRequest;
	final KcRebindActivity activity;

	public RebindGetCodeListener(KcRebindActivity activity, boolean firstRequest) {
		this.activity = activity;
		// The true default is overwritten on the next line by the argument.
		this.firstRequest = true;
		this.firstRequest = firstRequest;
	}

	public final void onClick(View view) {
		String password;
		if (this.firstRequest) {
			MobclickAgent.onEvent(this.activity.mContext, "hppGetVerificationCodeClick");
		} else {
			MobclickAgent.onEvent(this.activity.mContext, "hprGetVerificationCodeAgainClick");
		}
		// Stored on the activity so that RebindSubmitListener later sends the same number with the
		// code.
		this.activity.phoneNumber = this.activity.phoneInput.getText().toString().replaceAll(" ", "");
		password = this.activity.passwordInput.getText().toString();
		// Spaces are removed first, so "12 345" counts as 5 characters and passes.
		if (this.activity.phoneNumber == null || this.activity.phoneNumber.length() < 5) {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.login_bind_hint_phone), 0);
		} else if (password == null || password.length() <= 0) {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.login_bind_hint_pwd), 0);
		} else {
			this.activity.loadProgressDialog(this.activity.getResources().getString(R.string.bind_loading));
			// Only the password is encrypted; the phone number is sent as typed, minus spaces.
			String cryptPasswd = KcCryptUtil.encrypt(password);
			// The timeout starts before the request is handed to the core service.
			this.activity.startRequestTimeout();
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			hashtable.put("passwd", cryptPasswd);
			hashtable.put("new_phone", this.activity.phoneNumber);
			KcCoreService.requstServiceMethod(this.activity.mContext, "user/bind_req", hashtable, "com.kc.logic.change_phone", "uid");
		}
	}
}
