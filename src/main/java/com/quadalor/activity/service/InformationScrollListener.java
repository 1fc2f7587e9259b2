/*
 * Drives the pull view from list scrolling. While more items remain to load, it turns off its
 * close-top refresh. Once scrolling stops with the top child flush against the top edge, it starts
 * the top scroll.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.AbsListView;

import com.quadalor.base.KcUserConfig;

final class InformationScrollListener implements AbsListView.OnScrollListener {
	final KcInformationActivity activity;

	InformationScrollListener(KcInformationActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.pullDownView != null) {
			// The same count-against-stored-total test as InformationRefreshListener: with 5 of 10
			// loaded, refresh is set to false; once every item is loaded, it is set to true.
			if (this.activity.listView.getCount() - 1 < KcUserConfig.getDataInt(this.activity.mContext, "jkey_richmessage_all_no", 0)) {
				this.activity.pullDownView.setIsCloseTopAllowRefersh(false);
			} else {
				this.activity.pullDownView.setIsCloseTopAllowRefersh(true);
			}
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is the idle state, so this runs only once a scroll has come to rest.
		if (scrollState == 0) {
			View topChildView = this.activity.listView.getChildAt(this.activity.listView.getFirstVisiblePosition());
			if (topChildView != null && topChildView.getTop() == 0) {
				this.activity.pullDownView.startTopScroll();
			}
		}
	}
}
