package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 呼叫设置：拨号键盘按键音（JKEY_SETTING_KEYPAD_TONE），由拨号页读取。
 */
public class KcDialSettingActivity extends KcBaseActivity implements View.OnClickListener {
	private ImageView keypadToneImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_setting);
		initTitleNavBar();
		mTitleTextView.setText(R.string.dial_setting_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		keypadToneImage = (ImageView) findViewById(R.id.set_keypad_tone_id);
		keypadToneImage.setOnClickListener(this);
		showSwitch(keypadToneImage, KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false));
		KcApplication.getInstance().addActivity(this);
	}

	private void showSwitch(ImageView image, boolean on) {
		image.setImageResource(on ? R.drawable.choose_yes : R.drawable.choose_no);
	}

	@Override
	public void onClick(View v) {
		boolean on = !KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, on);
		showSwitch((ImageView) v, on);
	}
}
