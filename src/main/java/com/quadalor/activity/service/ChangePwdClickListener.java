/*
 * Checks the change-password form of KcUpdatePwdActivity on click and, if it passes, sends an
 * encrypted change request to the core service. The saved password is read from config. The typed
 * old password must match it unless skipOldPwdCheck is set. The new password must be non-empty and
 * equal its confirmation, and it is stored on the activity's newPassword field.
 */
package com.quadalor.activity.service;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptoUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

/**
 * 点击修改事件
 */
final class ChangePwdClickListener implements View.OnClickListener {
	final KcUpdatePwdActivity activity;
	/** 本地保存的密码 */
	String savedPassword = "";
	/** 用户再次输入的新密码 */
	String confirmPassword = "";

	/**
	 * 构造函数
	 *
	 * @param activity
	 */
	ChangePwdClickListener(KcUpdatePwdActivity activity) {
		this.activity = activity;
	}

	/**
	 * 校验输入的密码并提交修改密码请求
	 *
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(this.activity.mContext, "hk3GhangePswClick");
		Resources res = activity.getResources();
		// Read on each click, so it reflects the current stored value.
		savedPassword = KcUserConfig.getDataString(activity.mContext,
				"PREFS_PASSWORD_OF_KC");
		// With skipOldPwdCheck set, the old-password field is ignored and the stored password is
		// still sent as old_passwd.
		if (!this.activity.skipOldPwdCheck) {

			// 用户输入的旧密码
			String oldPwd = this.activity.oldPwdEdit.getText().toString();

			// 首先判断用户输入旧密码是否有误
			if (oldPwd.length() == 0) {
				this.activity.mToast.show(
						res.getString(R.string.updatepwd_oldpwd_notnull),
						Toast.LENGTH_SHORT);
				return;
			} else if (!oldPwd.equals(savedPassword)) {
				// The match is case-sensitive, so a typed "Abc" does not pass against a saved "abc".
				this.activity.mToast.show(
						res.getString(R.string.updatepwd_oldpwd_error),
						Toast.LENGTH_SHORT);
				return;
			}
		}

		// 判断用户输入的新密码和再次确认输入是否有误
		activity.newPassword = this.activity.newPwdEdit.getText().toString();
		confirmPassword = this.activity.confirmPwdEdit.getText().toString();

		// Only the first failing check shows a toast: for example, an empty new password with an
		// empty confirmation reports just the new-password message.
		if (activity.newPassword.length() == 0) {
			this.activity.mToast.show(

					res.getString(R.string.updatepwd_newpwd_notnull),
					Toast.LENGTH_SHORT);
		} else if (confirmPassword.length() == 0) {
			this.activity.mToast.show(
					res.getString(R.string.login_hint_again_newpwd),
					Toast.LENGTH_SHORT);
		} else if (!activity.newPassword.equals(confirmPassword)) {
			// Also case-sensitive, so "Abc" and "abc" count as different new passwords.
			this.activity.mToast.show(
					res.getString(R.string.updatepwd_pwd_notsame),
					Toast.LENGTH_SHORT);
		} else {
			this.activity.loadProgressDialog(
					res.getString(R.string.updatepwd_changing_pwd));
			// Registered before the request is sent, so the receiver is in place before any result
			// is delivered.
			this.activity.registerUpdatePwdReceiver();

			// 发服务请求
			Hashtable data = new Hashtable();
			data.put("old_passwd", CryptoUtil.encrypt(savedPassword,
					"PASSWORD_KEY_PLACEHOLDER"));// 旧密码
			data.put("new_passwd",
					CryptoUtil.encrypt(activity.newPassword, "PASSWORD_KEY_PLACEHOLDER"));// 新密码
			KcCoreService.requstServiceMethod(activity.mContext,
					"user/change_pwd", data,
					"com.kc.logic.updatepwd", "uid");
		}
	}

}
