/*
 * Serializable holder for one listed task. It carries the name, URL, link type, type, title,
 * report and stat keys, and identifiers read by the click and report code.
 * DownloadButtonClickListener uses type 2 to treat a task as a link, and linkType 1 to open that
 * link in the in-app web-page activity. Identity follows url and taskId: equals and hashCode both
 * use only those two fields, so instances with the same values match in hash-based collections.
 */
package app.download;

import java.io.Serializable;

public final class TaskInfo implements Serializable {
	private String name;
	private String url;
	private String version;
	private String gameId;
	/**
	 * Stored as a short. Callers compare it with int constants such as 2.
	 */
	private short type;
	private String description;
	private String imageUrl;
	private String taskKey;
	private String statKey;
	/**
	 * Part of equality together with url, so changing it on an object held in a HashSet or HashMap
	 * key makes that entry unreachable.
	 */
	private long taskId;
	private String reportKey;
	private short linkType;
	private String title;
	private String filePath;
	private AppExtra task;
	private String packageName;

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public final void setTask(AppExtra task) {
		this.task = task;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setLinkType(short linkType) {
		this.linkType = linkType;
	}

	public final short getLinkType() {
		return this.linkType;
	}

	public final void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}

	public final void setType(short type) {
		this.type = type;
	}

	public final short getType() {
		return this.type;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getReportKey() {
		return this.reportKey;
	}

	public final void setStatKey(String statKey) {
		this.statKey = statKey;
	}

	public final String getName() {
		return this.name;
	}

	public final void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public final String getStatKey() {
		return this.statKey;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getGameId() {
		return this.gameId;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public final String getTaskKey() {
		return this.taskKey;
	}

	public final long getTaskId() {
		return this.taskId;
	}

	/**
	 * Two instances are equal when a non-null url and taskId match, otherwise only when they are
	 * the same object. Anything that is not a TaskInfo, including null, is not equal.
	 */
	public final boolean equals(Object other) {
		if (!(other instanceof TaskInfo))
			return false;
		if (this.url != null && this.url.equals(((TaskInfo) other).url)
				&& (((TaskInfo) other).taskId == this.taskId))
			return true;
		return super.equals(other);
	}

	public final int hashCode() {
		// The long taskId is folded into an int by XOR of its high and low halves. For example,
		// url null and taskId 5 give 5, and taskId 2^32 + 1 folds to 1 ^ 1 = 0. Objects that are
		// equal under url and taskId get the same hash.
		return 31 * (this.url == null ? 0 : this.url.hashCode()) + (int) (this.taskId ^ (this.taskId >>> 32));
	}
}
