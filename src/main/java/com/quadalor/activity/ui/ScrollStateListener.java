/*
 * Scroll listener that forwards each scroll-state change to the dial activity's onListScrolled and
 * ignores per-frame positions. Unlike the bind-prompt listener, it never changes the lead view.
 */
package com.quadalor.activity.ui;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
    final KcDialActivity activity;
    
    ScrollStateListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
   
   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
	   activity.onListScrolled();							
   }

}
