/*
 * Flips the keypad tone setting on KcSetKeypadToneActivity, saves the new value to config, and
 * sends an empty message 0 to the activity's handler to act on it.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.base.KcUserConfig;

final class KeypadToneClickListener implements View.OnClickListener {

	final KcSetKeypadToneActivity activity;

	/** 构造函数 */
	private KeypadToneClickListener(KcSetKeypadToneActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is unused; this delegates to the private constructor.
	 */
	KeypadToneClickListener(KcSetKeypadToneActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * 切换按键音开关
	 */
	@Override
	public void onClick(View v) {
		activity.toneOn = !activity.toneOn;
		// 保存按键音设置
		KcUserConfig.setData(this.activity.mContext,
				KcUserConfig.JKEY_SETTING_KEYPAD_TONE, activity.toneOn);
		activity.mBaseHandler.sendEmptyMessage(0);
	}
}
