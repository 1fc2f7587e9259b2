/*
 * Pairs each tab name with a left and a right item array by index, so index 0 takes TaskTabs and
 * index 1 takes ThreadTabs.
 */
package app.download;

public final class TabConfig {

	public static final String[] tabNames = { "tab_task", "tab_thread" };

	public static final String[][] leftItems = { TaskTabs.leftItems,
			ThreadTabs.leftItems };

	public static final String[][] rightItems = { TaskTabs.rightItems,
			ThreadTabs.rightItems };

}
