/*
 * Reports whether the information list is at its top: the child at the first visible position must
 * exist and have a top edge of 0. A missing child or any offset gives false.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.tencent.mm.ui.OnListViewTopListener;

final class InformationTopListener implements OnListViewTopListener {
	final KcInformationActivity activity;

	InformationTopListener(KcInformationActivity activity) {
		this.activity = activity;
	}

	public final boolean getIsListViewToTop() {
		View topChildView = this.activity.listView.getChildAt(this.activity.listView.getFirstVisiblePosition());
		if (topChildView == null || topChildView.getTop() != 0) {
			return false;
		}
		return true;
	}
}
