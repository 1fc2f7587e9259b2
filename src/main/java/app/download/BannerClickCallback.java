/*
 * Callback that receives the clicked item and its list position.
 */
package app.download;

public abstract interface BannerClickCallback {
	public abstract void onItemClick(GameReportInfo item, int position);
}
