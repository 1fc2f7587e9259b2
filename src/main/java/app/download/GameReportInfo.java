/*
 * A plain holder for one report row: creation time, ad id, click status, package name, report key
 * and game id. Each setter stores the string as given, with no checks or conversion.
 */
package app.download;

public final class GameReportInfo {

	private String createTime;
	private String adId;
	/**
	 * The reporters in this package use "0" for download clicks and "3" for app opens.
	 */
	private String clickStatus;
	private String packageName;
	private String rptKey;
	private String gameId;

	public final String getCreateTime() {
		return this.createTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getAdId() {
		return this.adId;
	}

	public final void setAdId(String adId) {
		this.adId = adId;
	}

	public final String getClickStatus() {
		return this.clickStatus;
	}

	public final void setClickStatus(String clickStatus) {
		this.clickStatus = clickStatus;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getRptKey() {
		return this.rptKey;
	}

	public final void setRptKey(String rptKey) {
		this.rptKey = rptKey;
	}

	public final String getGameId() {
		return this.gameId;
	}

	public final void setGameId(String gameId) {
		this.gameId = gameId;
	}

}
