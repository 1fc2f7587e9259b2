package app.download;

/**
 * tab_thread 表(分段下载线程)的列名与类型
 */
public final class ThreadTabs {

	public static final String[] leftItems = { "_id", "url", "threadId",
			"startPos", "endPos", "completeSize" };

	public static final String[] rightItems = {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "INTEGER", "INTEGER",
			"INTEGER", "INTEGER" };
}
