/*
 * Handles the login button. It records an analytics event, hides the keyboard and copies the
 * account and password into the activity's fields. Only when both are non-empty does it show a
 * progress dialog and call doLogin.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class LoginClickListener implements View.OnClickListener {
	final KcLoginActivity activity;

	LoginClickListener(KcLoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		MobclickAgent.onEvent(this.activity.mContext, "hooLoginClick");
		this.activity.hideIME();
		KcLoginActivity kcLoginActivity = this.activity;
		// Spaces are removed from the account only; the password is taken exactly as typed.
		kcLoginActivity.account = kcLoginActivity.accountEditText.getText().toString().replaceAll(" ", "");
		this.activity.password = this.activity.passwordEditText.getText().toString();
		// The account is checked first, so if both fields are empty only the account prompt
		// appears.
		if (this.activity.account == null || this.activity.account.length() == 0) {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.login_input_account), 0);
		} else if (this.activity.password == null || this.activity.password.length() == 0) {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.login_input_pwd), 0);
		} else {
			this.activity.loadProgressDialog(this.activity.getResources().getString(R.string.welcome_loading_login));
			// Account and password are already stored on the activity before this call.
			this.activity.doLogin();
		}
	}
}
