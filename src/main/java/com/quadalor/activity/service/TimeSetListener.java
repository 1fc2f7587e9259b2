/*
 * Takes the time chosen in a TimePickerDialog, passes it to KcSigninFirstActivity.updateClockTime
 * and stores the hour and minute, which ClockSwitchClickListener later uses to set the alarm.
 */
package com.quadalor.activity.service;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 时间控件
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final KcSigninFirstActivity activity;

	TimeSetListener(KcSigninFirstActivity activity) {
		this.activity = activity;
	}

	/**
	 * 时间数据设置
	 */
	@Override
	public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

		// 更新提醒时间
		activity.updateClockTime(hourOfDay, minute);
		// 小时数与分钟数赋值
		activity.clockHour = hourOfDay;
		activity.clockMinute = minute;
	}
}
