/*
 * Hides the static keyboard panel with GONE, so it also stops taking layout space;
 * ContactsTouchListener shows it again on the next touch.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class HideKeyboardPanelClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;

	HideKeyboardPanelClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		KcContactsSelectActivity.keyboardPanel.setVisibility(View.GONE);
	}
	
}
