/*
 * Toggles between selecting every contact and selecting none, keeping the mode in the choose-all
 * button's tag. The delete label, button text and adapter check state are updated to match.
 */
package com.quadalor.activity.recommend;

import android.view.View;

import com.quadalor.service.KcCoreService;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class ChooseAllClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;

	ChooseAllClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 选择全部统计
		MobclickAgent.onEvent(activity.mContext, "g3GhooseAllClick");
		// Tag "yes" means this press selects all. The tag must already be set before the first
		// click, since getTag().toString() is called without a null check.
		if (activity.chooseAllButton.getTag().toString().equals("yes")) {
			activity.selectedContacts.clear();
			activity.selectedContacts.addAll(KcCoreService.CONTACTLIST);
			if (activity.showDeleteCount) {
				// With 120 contacts selected, the label reads the delete string followed by
				// "(120)".
				activity.deleteButton.setText(activity.getResources().getString(R.string.contact_delete) + "(" + activity.selectedContacts.size() + ")");
			}
			activity.chooseAllButton.setTag("no");
			activity.chooseAllButton.setText(activity.getResources().getString(R.string.contact_cancel_all));
			activity.contactAdapter.setAllChecked((byte) 0);
		} else {
			activity.selectedContacts.clear();
			if (activity.showDeleteCount) {
				activity.deleteButton.setText(activity.getResources().getString(R.string.contact_delete) + "(0)");
				;
			}
			activity.chooseAllButton.setTag("yes");
			activity.chooseAllButton.setText(activity.getResources().getString(R.string.contact_choose_all));
			activity.contactAdapter.setAllChecked((byte) -1);
		}
	}
}
