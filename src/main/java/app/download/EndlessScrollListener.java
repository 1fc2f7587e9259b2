/*
 * Scroll listener that asks for the next page when the list stops at its last data row. onScroll
 * keeps the latest position figures. onScrollStateChanged compares the last visible data index
 * with the adapter count once scrolling is idle. It calls the callback only while loadState is 1,
 * so callers clear that state while a load runs to avoid repeat requests.
 */
package app.download;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public final class EndlessScrollListener implements AbsListView.OnScrollListener {
	private LoadMoreCallback loadMoreCallback;
	private ListView listView;
	private BaseAdapter adapter;
	private int loadState;
	private int firstVisibleIndex = 0;
	private int visibleCount = 0;

	private int totalCount = 0;

	private int lastVisibleIndex = 0;

	/**
	 * One extra non-data row is counted for a header and one for a footer.
	 */
	private int footerCount = 0;

	public EndlessScrollListener(ListView listView,
			BaseAdapter adapter, boolean hasHeader,
			boolean hasFooter) {
		this.listView = listView;
		this.adapter = adapter;
		this.footerCount = 0;
		if (hasHeader) {
			this.footerCount += 1;
		}
		if (hasFooter) {
			this.footerCount += 1;
		}
	}

	public final void setLoadState(int loadState) {
		this.loadState = loadState;
	}

	public final void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
		this.loadMoreCallback = loadMoreCallback;
	}

	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with a header and footer, first 12 and 10 visible rows give 12 + 10 - 2 = 20.
		// This equals an adapter of 20 items.
		this.lastVisibleIndex = (firstVisibleItem + visibleItemCount - this.footerCount);
		this.firstVisibleIndex = firstVisibleItem;
		this.visibleCount = visibleItemCount;
		this.totalCount = totalItemCount;
	}

	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		int count = this.adapter.getCount();
		// 0 is SCROLL_STATE_IDLE, so the check runs only after scrolling stops, not on every
		// frame.
		if (scrollState == 0) {
			this.listView.getFirstVisiblePosition();
			if (this.listView.getLastVisiblePosition() >= this.adapter
					.getCount()) {
				this.adapter.getCount();
			}
			if ((this.lastVisibleIndex == count)
					&& (this.loadState == 1) && (this.loadMoreCallback != null))
				this.loadMoreCallback.onLoadMore();
		}
	}
}
