/*
 * Click handler that hides the dial activity's lead view with setLeadVisible(false), whatever view
 * was clicked.
 */
package com.quadalor.activity.ui;

import android.view.View;

final class HideDialpadClickListener implements View.OnClickListener {
    final KcDialActivity activity;
    
    HideDialpadClickListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
    	activity.setLeadVisible(false);
    }

}
