package com.jalmetix.v200;

import android.widget.AbsListView;

import com.jalmetix.webshop.component.JZADComment;

/** Scrolling to the list's end fetches the next page when the footer offers one. */
public class CommentScrollListener implements AbsListView.OnScrollListener {
	private JZADComment comment;

	public CommentScrollListener(JZADComment comment) {
		this.comment = comment;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& ((android.widget.ListView) view).getFooterViewsCount() > 0
				&& JZADComment.getLoadMoreButton(comment) != null) {
			JZADComment.getLoadMoreButton(comment).performClick();
		}
	}
}
