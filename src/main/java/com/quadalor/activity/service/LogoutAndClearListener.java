/*
 * Logs out from KcSettingActivity and also clears rich-message data. It blanks the stored user id,
 * password, phone numbers and VIP time, and sets the logout flag. It resets the rich-message
 * group, sort id and count and deletes rich-message contacts. It then asks the application to exit
 * and uploads recorded actions.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.pelvivex.KcApplication;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcRichMessage;
import com.quadalor.util.KcUtil;

/** 对话框监听—— 清理资料并退出 */
final class LogoutAndClearListener implements DialogInterface.OnClickListener {

	final KcSettingActivity activity;


	LogoutAndClearListener(KcSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		KcUserConfig.setData(this.activity.mContext, "PREFS_ID_OF_KC", "");
		KcUserConfig.setData(this.activity.mContext, "PREFS_PASSWORD_OF_KC", "");
		KcUserConfig.setData(this.activity.mContext, "PREFS_PHONE_NUMBER", "");
		KcUserConfig.setData(this.activity.mContext, "JKey_PBPhoneNumber", "");
		KcUserConfig.setData(this.activity.mContext,
				KcUserConfig.JKEY_ISLOGOUTBUTTON, true);
		KcUserConfig.setData(this.activity.mContext, "VipValidtime", "");

		// 清理富信资料
		KcUserConfig.setData(this.activity.mContext,
				"jkey_richmessage_groupid", "0");
		KcUserConfig
				.setData(this.activity.mContext,
						"jkey_richmessage_sortid",
						"0");
		// The count is stored as the int 0, while the group and sort ids above are the string "0".
		KcUserConfig
				.setData(this.activity.mContext,
						"jkey_richmessage_all_no",
						0);
		KcRichMessage.deleteContact(this.activity.mContext);

		// 后台关闭软件
		KcApplication.getInstance().exit();

		// 上传Action资料
		KcUtil.uploadActions(this.activity.mContext);

	}
}
