/*
 * Returns the selection to the caller under the key "SELECTCONTACTLIST" and closes the screen.
 */
package com.quadalor.activity.recommend;

import android.content.Intent;
import android.view.View;

final class ConfirmSelectClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;

	ConfirmSelectClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("SELECTCONTACTLIST", activity.selectedContacts);
		// The result code is RESULT_CANCELED even on confirm, so the caller has to read the extra
		// rather than test for RESULT_OK.
		activity.setResult(KcContactsSelectActivity.RESULT_CANCELED, data);
		activity.finish();
	}
}
