/*
 * Click handler that flips the lead view. It calls setLeadVisible(true) when userLeadLayout is
 * GONE, and setLeadVisible(false) when it is VISIBLE or INVISIBLE.
 */
package com.quadalor.activity.ui;

import android.view.View;

final class ToggleDialpadListener implements View.OnClickListener {
	final KcDialActivity activity;
    
    ToggleDialpadListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        if (View.GONE == activity.userLeadLayout.getVisibility()) {
            activity.setLeadVisible(true);
        } else {
            activity.setLeadVisible(false);
        }
    }
}
