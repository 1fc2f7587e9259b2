package com.quadalor.activity.ui;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sangdh.R;

/**
 * Touches on the dialer's number field: the caret moves as usual but the soft keyboard stays
 * closed (digits come from the keypad), and lifting the finger brings the keypad back up.
 */
final class PhoneTouchListener implements View.OnTouchListener {
	final KcDialActivity activity;

	PhoneTouchListener(KcDialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int inputType = activity.phoneNumberView.getInputType();
		activity.phoneNumberView.setInputType(InputType.TYPE_NULL);
		activity.phoneNumberView.onTouchEvent(event);
		activity.phoneNumberView.setInputType(inputType);
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.phoneNumberView.getWindowToken(), 0);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.onClick(activity.findViewById(R.id.jianpan_iv));
		}
		return true;
	}
}
