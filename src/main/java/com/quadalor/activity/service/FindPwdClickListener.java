/*
 * Handles the find-password button. The typed account must have at least five characters once
 * spaces are removed. If it does, the listener shows a progress dialog, registers the result
 * receiver and asks the core service to send the find_pwd request.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.service.KcCoreService;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

final class FindPwdClickListener implements View.OnClickListener {
	final KcFindPwdActivity activity;

	FindPwdClickListener(KcFindPwdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		MobclickAgent.onEvent(this.activity.mContext, "hjjFindPswClick");
		// Spaces are stripped before the length check, so "ab cde" becomes "abcde" and passes with
		// length 5.
		String account = this.activity.accountEditText.getText().toString().replaceAll(" ", "");
		if (account == null || account.length() < 5) {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.findpwd_right_phonenumber), 0);
		} else {
			this.activity.loadProgressDialog(this.activity.getResources().getString(R.string.findpwd_loading));
			// The receiver is registered before the request goes out, so it is in place when the
			// reply arrives.
			KcFindPwdActivity.registerFindPasswordReceiver(this.activity);
			Hashtable<String, String> hashtable = new Hashtable<>();
			hashtable.put("account", account);
			KcCoreService.requstServiceMethod(this.activity.mContext, "user/find_pwd", hashtable, "com.kc.logic.findpassword", "key");
		}
	}
}
