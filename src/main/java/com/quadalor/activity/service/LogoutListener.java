/*
 * Logs the user out from KcSettingActivity. It blanks the stored user id, password, phone number,
 * bound number and VIP time, and sets the logout-button flag. It then asks the application to exit
 * and uploads recorded actions. Unlike LogoutAndClearListener, it leaves rich-message data in
 * place.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.pelvivex.KcApplication;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;

/**
 * 对话框监听 -- 退出登陆
 */
final class LogoutListener implements DialogInterface.OnClickListener {

	final KcSettingActivity activity;


	private LogoutListener(KcSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored.
	 */
	LogoutListener(KcSettingActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {


		KcUserConfig.setData(this.activity.mContext, "PREFS_ID_OF_KC", "");
		KcUserConfig.setData(this.activity.mContext, "PREFS_PASSWORD_OF_KC", "");
		KcUserConfig.setData(this.activity.mContext, "PREFS_PHONE_NUMBER", "");
		// 用户切换账户，绑定手机号码清空
		KcUserConfig.setData(this.activity.mContext, "JKey_PBPhoneNumber", "");
		KcUserConfig.setData(this.activity.mContext, KcUserConfig.JKEY_ISLOGOUTBUTTON, true);

		KcUserConfig.setData(this.activity.mContext, "VipValidtime", "");

		// 后台关闭软件
		KcApplication.getInstance().exit();

		KcUtil.uploadActions(this.activity.mContext);
	}

}
