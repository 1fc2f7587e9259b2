/*
 * Toggles the sign-in reminder switch on KcSigninFirstActivity once a reminder time has been set.
 * It saves the new state, updates the switch image and time text, and sets or cancels the alarm.
 * Before any time is set, it opens dialog 2 instead.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 时间点击
 */
final class ClockSwitchClickListener implements View.OnClickListener {
	final KcSigninFirstActivity activity;


	ClockSwitchClickListener(KcSigninFirstActivity activity) {
		this.activity = activity;
	}

	/**
	 * 提醒开关点击事件
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public final void onClick(View v) {
		// 已设置过提醒时间则切换开关，否则弹出对话框
		if (KcUserConfig.getDataBoolean(activity.mContext,
				KcUserConfig.JKEY_SETTING_CLOCK_TIME_FIRST, false)) {

			activity.clockOn = !activity.clockOn ? true : false;

			KcUserConfig.setData(activity.mContext,
					KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, activity.clockOn);
			activity.clockSwitchImage.setImageResource(activity.clockOn ? R.drawable.sel_yes_img
					: R.drawable.transparent);
			if (activity.clockOn) {
				// Uses the hour and minute held on the activity, which TimeSetListener fills in
				// when a time is picked.
				activity.setAlarmClock(activity.clockHour, activity.clockMinute);
				activity.clockTimeText.setText(KcUserConfig.getDataString(activity.mContext,
						KcUserConfig.JKEY_SETTING_CLOCK_TIME));
			} else {
				activity.cancelAlarmClock();
				activity.clockTimeText.setText(activity.getResources().getString(
						R.string.sign_in_to_remind_info));
			}
		} else {
			activity.showDialog(2);
		}

	}
}
