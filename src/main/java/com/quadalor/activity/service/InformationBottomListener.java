/*
 * Tells the pull view whether the information list is scrolled fully to its end.
 */
package com.quadalor.activity.service;

import com.tencent.mm.ui.OnListViewBottomListener;

final class InformationBottomListener implements OnListViewBottomListener {
	final KcInformationActivity activity;

	InformationBottomListener(KcInformationActivity activity) {
		this.activity = activity;
	}

	public final boolean getIsListViewToBottom() {
		try {
			// Both conditions must hold: the last visible child's bottom edge lies within the
			// list's height, and the last visible position is the adapter's final index.
			if (this.activity.listView.getChildAt(this.activity.listView.getChildCount() - 1).getBottom() <= this.activity.listView.getHeight()
					&& this.activity.listView.getLastVisiblePosition() == this.activity.listView.getAdapter().getCount() - 1) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
