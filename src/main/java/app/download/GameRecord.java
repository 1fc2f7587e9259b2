package app.download;

/**
 * 一条上报记录。adId 与 gameId 是同一游戏 id, type 即点击状态
 * (0 点击, 1 下载成功, 2 安装成功, 3 打开, 11 请求下载), reportKey 即 rptKey, taskKey 即包名;
 * sendTag 1 为实时发送, 2 为发送失败待补发, 以 sendtype 上报。
 */
public final class GameRecord {

	private String gameId;
	private String clickStatus;
	private String rptKey;
	private String packageName;
	private int sendTag = 1;

	public final String getAdId() {
		return this.gameId;
	}

	public final void setAdId(String adId) {
		this.gameId = adId;
	}

	public final String getGameId() {
		return this.gameId;
	}

	public final void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public final String getClickStatus() {
		return this.clickStatus;
	}

	public final void setClickStatus(String clickStatus) {
		this.clickStatus = clickStatus;
	}

	public final void setType(String type) {
		this.clickStatus = type;
	}

	public final String getRptKey() {
		return this.rptKey;
	}

	public final void setRptKey(String rptKey) {
		this.rptKey = rptKey;
	}

	public final String getReportKey() {
		return this.rptKey;
	}

	public final void setReportKey(String reportKey) {
		this.rptKey = reportKey;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setTaskKey(String taskKey) {
		this.packageName = taskKey;
	}

	public final int getSendTag() {
		return this.sendTag;
	}

	public final void setSendTag(int sendTag) {
		this.sendTag = sendTag;
	}

	public final int getSendType() {
		return this.sendTag;
	}
}
