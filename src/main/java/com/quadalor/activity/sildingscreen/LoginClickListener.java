/*
 * Validates the login form and starts a login. It reads the account field and stores the password
 * on the activity, and shows a toast when either is empty. Otherwise it logs whether the account
 * passes the phone-number check, replaces any progress dialog with a new one and calls the
 * activity's static login method.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;
import android.widget.Toast;

import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

final class LoginClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;

	LoginClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "cdUserLoginClick");
		MobclickAgent.onEvent(activity.mContext, "buUserRegLoginbutton");
		// All spaces are stripped, so an input of "12 34" is checked and sent as "1234".
		String login_account = activity.accountInput.getText().toString().replaceAll(" ", "");
        activity.password = activity.passwordInput.getText().toString();
		if (login_account == null || login_account.length() <= 0) {
			activity.mToast.show("\u8bf7\u8f93\u5165\u8d26\u53f7", Toast.LENGTH_SHORT);
		} else if (activity.password == null || activity.password.length() <= 0) {
			activity.mToast.show("\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_SHORT);
		} else {
			if(KcCoreService.checkPhone(login_account)){
				MobclickAgent.onEvent(activity.mContext, "chUserLoginPhone");
			}else{
				MobclickAgent.onEvent(activity.mContext, "ciUserLoginAccount");
			}
			activity.dismissProgressDialog();
			activity.loadProgressDialog("\u6b63\u5728\u767b\u5f55,\u8bf7\u7a0d\u5019...");
			// 发起登录请求
			KcWelcomeNewLoginActivity.login(activity, login_account, activity.password);
		}
	}

}
