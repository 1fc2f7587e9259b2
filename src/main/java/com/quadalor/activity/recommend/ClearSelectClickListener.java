/*
 * Cancels the pick: empties the activity's selected-contacts list, then closes the activity
 * without setting any result here.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class ClearSelectClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;

	ClearSelectClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedContacts.clear();
		activity.finish();
	}
}
