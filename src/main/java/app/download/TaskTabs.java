package app.download;

/**
 * tab_task 表的列名与类型
 */
public final class TaskTabs {

	public static final String[] columns = { "appId", "fileName", "fileSize",
			"downloadSize", "percent", "fileDirectory", "state", "url",
			"rptKey", "packageName", "versionCode" };

	public static final String[] leftItems = { "_id", "appId", "fileName",
			"fileSize", "downloadSize", "percent", "fileDirectory", "state",
			"url", "rptKey", "packageName", "versionCode" };

	public static final String[] rightItems = {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "TEXT", "INTEGER",
			"INTEGER", "INTEGER", "TEXT", "INTEGER", "TEXT", "TEXT", "TEXT",
			"INTEGER" };
}
