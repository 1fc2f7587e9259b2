/*
 * Keypad tone setting screen: the stored JKEY_SETTING_KEYPAD_TONE flag, default off, is loaded
 * into toneOn, and message 0 repaints the state text and switch icon from it. Tapping the row
 * flips both the stored value and toneOn, then posts message 0 again, so the view follows toneOn
 * through the handler.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

// 按键音
public class KcSetKeypadToneActivity extends KcBaseActivity {
	private LinearLayout toneLayout;
	private TextView stateText;
	private ImageView switchImage;
	/**
	 * Mirror of the stored setting; the click listener updates it together with KcUserConfig so
	 * the two stay in step.
	 */
	boolean toneOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_set_keypad_tone);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.keypad_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		stateText = (TextView) findViewById(R.id.set_keypad_tone_state);
		switchImage = (ImageView) findViewById(R.id.keypad_tone_switch);
		toneLayout = (LinearLayout) findViewById(R.id.keypad_tone_layout);

		toneOn = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		// The initial paint goes through the handler, the same path every toggle uses.
		mBaseHandler.sendEmptyMessage(0);
		toneLayout.setOnClickListener(new KeypadToneClickListener());
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:
			if (toneOn) {
				stateText.setText(getResources().getString(R.string.display_haveopen));
				switchImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_yes));
			}else{
				stateText.setText(getResources().getString(R.string.display_haveclose));
				switchImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_no));
			}
			break;
		default:
			break;
		}
	}
	
	private class KeypadToneClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Writes the opposite of the current value before flipping toneOn, so storage and
			// field change together.
			if(toneOn){
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
				toneOn = false;
			}else{
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, true);
				toneOn = true;
			}
			mBaseHandler.sendEmptyMessage(0);
		}
		
	}
}
