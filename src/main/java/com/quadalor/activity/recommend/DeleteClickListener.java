/*
 * With contacts selected, asks for confirmation before deleting: for 3 selected the dialog text
 * reads "删除3个联系人？", and DeleteConfirmListener handles the answer. With none selected, nothing
 * happens.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final KcContactsSelectActivity activity;

	DeleteClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedContacts.size() > 0) {
			activity.showConfirmDialog("删除", "删除" + activity.selectedContacts.size() + "个联系人？", new DeleteConfirmListener(this));
		}
	}
}
