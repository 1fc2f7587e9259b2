/*
 * Callback invoked when a list should load its next page.
 */
package app.download;

public abstract interface LoadMoreCallback {
	public abstract void onLoadMore();
}
