/*
 * Translates presses on the on-screen keypad into integer codes for the activity's pressDigit.
 */
package com.quadalor.activity.recommend;

import android.view.View;

import com.sangdh.R;

final class DigitKeyClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;

	DigitKeyClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// One through nine map to the consecutive codes 8 through 16, zero maps to 7 and delete to
		// 67. A view with any other id is ignored.
		switch (v.getId()) {
		case R.id.DigitOneButton:
			activity.pressDigit(8);
			break;
		case R.id.DigitTwoButton:
			activity.pressDigit(9);
			break;
		case R.id.DigitThreeButton:
			activity.pressDigit(10);
			break;
		case R.id.DigitFourButton:
			activity.pressDigit(11);
			break;
		case R.id.DigitFiveButton:
			activity.pressDigit(12);
			break;
		case R.id.DigitSixButton:
			activity.pressDigit(13);
			break;
		case R.id.DigitSevenButton:
			activity.pressDigit(14);
			break;
		case R.id.DigitEightButton:
			activity.pressDigit(15);
			break;
		case R.id.DigitNineButton:
			activity.pressDigit(16);
			break;
		case R.id.DigitZeroButton:
			activity.pressDigit(7);
			break;
		case R.id.DigitDeleteButton:
			activity.pressDigit(67);
			break;
		}
	}
}
