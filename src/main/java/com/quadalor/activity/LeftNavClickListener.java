package com.quadalor.activity;

import android.view.View;

/** Left title-bar button: hands the click to the screen's HandleLeftNavBtn (by default it closes). */
final class LeftNavClickListener implements View.OnClickListener {
	final KcBaseActivity activity;

	LeftNavClickListener(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.HandleLeftNavBtn();
	}
}
