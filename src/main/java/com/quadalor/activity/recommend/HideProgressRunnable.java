/*
 * Hides the progress view only if the list is idle when this runs. During a scroll the view is
 * left visible, and INVISIBLE keeps its layout space.
 */
package com.quadalor.activity.recommend;

import android.view.View;
import android.widget.AbsListView;

final class HideProgressRunnable implements Runnable {

	final KcContactsSelectActivity activity;

	HideProgressRunnable(KcContactsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.progressView.setVisibility(View.INVISIBLE);
		}
	}
}
