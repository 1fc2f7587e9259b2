package com.quadalor.activity.service;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.ui.KcSigninDialog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 每日签到（check_in，成功后打开签到分享 KcSigninDialog）与签到提醒：提醒时间由 TimePickerDialog（对话框 2）设定，每天到点用闹钟打开本页。
 */
public class KcSigninFirstActivity extends KcBaseActivity {
	Button signinButton;
	ImageView clockSwitchImage;
	TextView clockTimeText;
	boolean clockOn;
	int clockHour = 9;
	int clockMinute = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_signin_first);
		initTitleNavBar();
		String header = KcUserConfig.getDataString(mContext, KcUserConfig.JKey_sign_header);
		mTitleTextView.setText(header.length() > 0 ? header : getString(R.string.sign_in_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		((TextView) findViewById(R.id.signin_explain_tv)).setText(
				KcUserConfig.getDataString(mContext, KcUserConfig.JKey_sign_explain));

		signinButton = (Button) findViewById(R.id.signin_button);
		signinButton.setText(today().equals(KcUserConfig.getDataString(mContext, "sign_day"))
				? R.string.sign_in_more : R.string.sign_in_now);
		signinButton.setOnClickListener(new SigninClickListener(this));

		String time = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_SETTING_CLOCK_TIME);
		if (time.indexOf(':') > 0) {
			clockHour = Integer.parseInt(time.substring(0, time.indexOf(':')));
			clockMinute = Integer.parseInt(time.substring(time.indexOf(':') + 1));
		}
		clockOn = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, false);
		clockSwitchImage = (ImageView) findViewById(R.id.clock_switch_image);
		clockSwitchImage.setImageResource(clockOn ? R.drawable.sel_yes_img : R.drawable.transparent);
		clockSwitchImage.setOnClickListener(new ClockSwitchClickListener(this));
		clockTimeText = (TextView) findViewById(R.id.clock_time_tv);
		clockTimeText.setText(clockOn ? time : getString(R.string.sign_in_to_remind_info));
		clockTimeText.setOnClickListener(new SigninDialogClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 2)
			return new TimePickerDialog(this, new TimeSetListener(this), clockHour, clockMinute, true);
		return super.onCreateDialog(id);
	}

	/** 设定提醒时间：保存并打开提醒 */
	void updateClockTime(int hour, int minute) {
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_CLOCK_TIME_FIRST, true);
		clockOn = true;
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, true);
		setAlarmClock(hour, minute);
		clockSwitchImage.setImageResource(R.drawable.sel_yes_img);
		clockTimeText.setText(KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_SETTING_CLOCK_TIME));
	}

	private PendingIntent alarmIntent() {
		return PendingIntent.getActivity(mContext, 0, new Intent(mContext, KcSigninFirstActivity.class), 0);
	}

	/** 每天 hour:minute 提醒签到 */
	void setAlarmClock(int hour, int minute) {
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_CLOCK_TIME, String.format("%02d:%02d", hour, minute));
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		if (calendar.getTimeInMillis() <= System.currentTimeMillis())
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent());
	}

	void cancelAlarmClock() {
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent());
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(obj.getString("result"))) {
				KcUserConfig.setData(mContext, "sign_day", today());
				if (obj.has("btn_target"))
					KcUserConfig.setData(mContext, "sign_btntarget", obj.getString("btn_target"));
				signinButton.setText(R.string.sign_in_more);
				mToast.show(getString(R.string.sign_in_success), 0);
				startActivity(new Intent(mContext, KcSigninDialog.class).putExtra("share_judge", true)
						.putExtra("shareContent", getString(R.string.sign_in_success) + AppConfig.shareText));
			} else {
				mToast.show(obj.getString("reason"), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mToast.show(getString(R.string.sign_in_fail), 0);
		}
	}
}
