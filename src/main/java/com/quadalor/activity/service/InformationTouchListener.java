/*
 * Touch listener on the information screen that returns false for every event, so the touched
 * view's own handling always goes ahead.
 */
package com.quadalor.activity.service;

import android.view.MotionEvent;
import android.view.View;

final class InformationTouchListener implements View.OnTouchListener {
	final KcInformationActivity activity;

	InformationTouchListener(KcInformationActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
