package com.quadalor.activity;

import android.view.View;

/** Right title-bar button: hands the click to the screen's HandleRightNavBtn. */
final class RightNavClickListener implements View.OnClickListener {
	final KcBaseActivity activity;

	RightNavClickListener(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.HandleRightNavBtn();
	}
}
