package com.jalmetix.v200;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's shared settings and state, written by JZADBase and read by the screens.
 */
public class AdRegistry {
	public static String appid = "";
	public static String username = "";
	public static String mode = "1";
	public static String channelId = "";
	public static int bannerAlpha = 255;
	public static float detailImageUrlsWidth = 172;
	/** width of one screenshot cell on the detail page, before scaling */
	public static int detailimageurl_layoutwidth = 172;
	/** the download the detail page is showing, if any */
	public static DownloadClickListener downloadTracker;
	/** item ids whose comment page was already opened in this process */
	public static Map<String, Integer> loadedCommentIds = new HashMap<String, Integer>();
	/** paused downloads, by key */
	public static Map<String, DelayedPackageTask> pausedTasks = new HashMap<String, DelayedPackageTask>();
	/** 0 while the search page shows results, 1 on its search box */
	public static int searchActive = 1;
}
