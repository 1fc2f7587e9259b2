/*
 * Keeps an in-memory catalogue of app download records, grouped into lists by state code and
 * indexed in recordMap by a "packageName,versionCode" key. init registers a package add/remove
 * receiver once, fills the lists from TaskDao by state and then scans the device's installed apps.
 * release saves the paused and downloaded lists back to TaskDao, empties and nulls every list, and
 * drops the singleton. register adds or refreshes one record, and PackageReceiver calls
 * handleRecord when an installed package is removed. handleRecord, init, removeRecord and the
 * getters lock on the instance, while register and release run without that lock.
 */
package app.download;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 游戏下载操作类
 */
public final class AppDownloadManager {
	// 自身单实例对象
	private static AppDownloadManager instance = null;

	/** 存放所有应用信息映射 **/
	Map recordMap = new HashMap();
	/** 待下载列表 **/
	private List pendingList = new ArrayList();
	/** 已下载列表 **/
	private List downloadedList = new ArrayList();
	/** 已暂停列表 **/
	private List pausedList = new ArrayList();
	/** 已失败列表 **/
	private List failedList = new ArrayList();
	/** 待更新列表 **/
	private List updateList = new ArrayList();
	/** 待安装列表 **/
	private List readyList = new ArrayList();
	/** 已安装列表 **/
	List installedList = new ArrayList();

	/** 包事件接收器 **/
	private PackageReceiver receiver = new PackageReceiver(this, (byte) 0);

	/** 是否已注册包事件接收器 **/
	private boolean registered = false;

	/**
	 * Private, so instances come only from getInstance, which creates one lazily.
	 */
	private AppDownloadManager() {

	}

	/**
	 * 下载管理器单实例
	 */
	public static synchronized AppDownloadManager getInstance() {
		// A fresh instance is also built here after release has set instance to null; its lists
		// start new and empty until init runs.
		if (instance == null) {
			instance = new AppDownloadManager();
		}
		return instance;
	}

	/** 处理被卸载应用的记录：安装包仍有效则转为待安装，否则标记失败 **/
	synchronized void handleRecord(Context context, AppExtra record) {
		// Only a record in state 206, the state scanInstalled gives every installed entry, can be
		// kept; any other state goes straight to onFailed.
		if (record.state != 206) {
			record.onFailed(context);
			return;
		}
		// Looks for the persisted row with the same package, version and state; the first match is
		// the one whose filePath is checked.
		List storedRecords = TaskDao.queryTasksByKeys(context, new String[] {
				"packageName", "versionCode", "state" }, new String[] {
				record.packageName, String.valueOf(record.versionCode),
				String.valueOf(record.state) });
		if (storedRecords.size() == 0) {
			record.onFailed(context);
			return;
		}
		AppExtra download = (AppExtra) storedRecords.get(0);
		if (TextUtils.isEmpty(download.filePath)) {
			record.onFailed(context);
			return;
		}
		File file = new File(download.filePath);
		// The file must both exist and pass isValidFile; failing either test sends the record to
		// onFailed.
		if ((!file.exists()) || (!download.isValidFile(context))) {
			record.onFailed(context);
			return;
		}
		// The record moves to state 205, the state loadReady reads back, and its stored rows for
		// this package and version are deleted before it is inserted again with the new state.
		record.state = 205;
		record.onError();
		TaskDao.deleteByKeys(context, new String[] { "packageName",
				"versionCode" }, new String[] { record.packageName,
				String.valueOf(record.versionCode) });
		TaskDao.insertTask(context, record);
	}

	/** 载入所有已下载的列表 **/
	private void loadDownloaded(Context context) {
		// Reads every persisted row with state 201. The list is cleared only when rows come back,
		// so a null or empty result leaves downloadedList as it was. Each record also goes into
		// recordMap under a key such as "com.example.game,12", and a later load with the same key
		// replaces that entry.
		List storedRecords = TaskDao.queryTasksByKeys(context,
				new String[] { "state" },
				new String[] { String.valueOf(201) });
		if ((storedRecords != null) && (!storedRecords.isEmpty())) {
			downloadedList.clear();
			Iterator iterator = storedRecords.iterator();
			while (iterator.hasNext()) {
				AppExtra record = (AppExtra) iterator.next();
				downloadedList.add(record);
				recordMap.put(record.packageName + "," + record.versionCode,
						record);
			}
		}
	}

	/** 载入所有已暂停的列表 **/
	private void loadPaused(Context context) {
		// Same pattern as loadDownloaded, for state 202 into pausedList.
		List storedRecords = TaskDao.queryTasksByKeys(context,
				new String[] { "state" },
				new String[] { String.valueOf(202) });
		if ((storedRecords != null) && (!storedRecords.isEmpty())) {
			pausedList.clear();
			Iterator iterator = storedRecords.iterator();
			while (iterator.hasNext()) {
				AppExtra record = (AppExtra) iterator.next();
				pausedList.add(record);
				recordMap.put(record.packageName + "," + record.versionCode,
						record);
			}
		}
	}

	/** 载入所有下载失败的列表 **/
	private void loadFailed(Context context) {
		// Same pattern, for state 203 into failedList.
		List storedRecords = TaskDao.queryTasksByKeys(context,
				new String[] { "state" },
				new String[] { String.valueOf(203) });
		if ((storedRecords != null) && (!storedRecords.isEmpty())) {
			failedList.clear();
			Iterator iterator = storedRecords.iterator();
			while (iterator.hasNext()) {
				AppExtra record = (AppExtra) iterator.next();
				failedList.add(record);
				recordMap.put(record.packageName + "," + record.versionCode,
						record);
			}
		}
	}

	/** 载入所有待安装的列表 **/
	private void loadReady(Context context) {
		// Same pattern, for state 205 into readyList.
		List storedRecords = TaskDao.queryTasksByKeys(context,
				new String[] { "state" },
				new String[] { String.valueOf(205) });
		if ((storedRecords != null) && (!storedRecords.isEmpty())) {
			readyList.clear();
			Iterator iterator = storedRecords.iterator();
			while (iterator.hasNext()) {
				AppExtra record = (AppExtra) iterator.next();
				readyList.add(record);
				recordMap.put(record.packageName + "," + record.versionCode,
						record);
			}
		}
	}

	/** 扫描已安装应用列表 **/
	private void scanInstalled(Context context) {
		// This local list holds the persisted state-206 rows and shadows the field of the same
		// name; it is only searched, while this.installedList is rebuilt below.
		List installedList = TaskDao.queryTasksByKeys(context,
				new String[] { "state" },
				new String[] { String.valueOf(206) });
		PackageManager packageManager;
		List<ApplicationInfo> installedApps;
		// If the package manager cannot be reached or listed, the scan returns and the previous
		// installedList is kept.
		try {
			packageManager = context
					.getApplicationContext().getPackageManager();
			installedApps = packageManager
					.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if ((installedApps != null) && (!installedApps.isEmpty())) {
			this.installedList.clear();
			Iterator appIterator = installedApps.iterator();
			while (appIterator.hasNext()) {
				ApplicationInfo appInfo = (ApplicationInfo) appIterator
						.next();
				// The scan skips system apps that were never updated, and skips this app itself.
				if (((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
						&& (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || (appInfo.packageName
								.equals(context.getPackageName())))) {
					// For example, an updated system app has FLAG_UPDATED_SYSTEM_APP set, so the
					// first test fails and the app is kept; a user app has neither flag and is
					// kept unless it is this app.
					continue;
				}
				AppExtra record = new AppExtra();
				try {
					record.packageName = appInfo.packageName;
					record.versionName = packageManager
							.getPackageInfo(
									appInfo.packageName, 0).versionName;
					record.versionCode = packageManager
							.getPackageInfo(
									appInfo.packageName, 0).versionCode;
					// When a stored state-206 row has the same key, that stored object replaces
					// the fresh one, so the fields it carries survive the scan; otherwise the
					// record holds only the package name and version.
					String key = record.packageName + ","
							+ record.versionCode;
					Iterator storedIterator = installedList.iterator();
					while (storedIterator.hasNext()) {
						AppExtra stored = (AppExtra) storedIterator
								.next();
						String storedKey = stored.packageName + ","
								+ stored.versionCode;
						if (!key.equals(storedKey))
							continue;
						record = stored;
						break;
					}
					// Every kept app ends in state 206 and in recordMap, replacing any entry
					// loaded earlier under the same key.
					record.state = 206;
					this.installedList.add(record);
					recordMap.put(key, record);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 保存暂停 **/
	private synchronized void savePaused(Context context) {
		// pendingDels and pendingArgs are parallel, so entry i of each holds the columns and the
		// values that identify paused record i. All deletes go to TaskDao in one call before the
		// whole list is saved, so each record's old rows are removed before its current form is
		// written.
		ArrayList pendingDels = new ArrayList();
		ArrayList pendingArgs = new ArrayList();
		int i = 0;
		while (i < pausedList.size()) {
			AppExtra record = (AppExtra) pausedList.get(i);// 获取暂停的task
			record.prepareForPause();
			pendingDels.add(new String[] { "packageName", "versionCode" });
			pendingArgs.add(new String[] { record.packageName,
					String.valueOf(record.versionCode) });
			i++;
		}
		TaskDao.deleteTasksWhere(context, pendingDels, pendingArgs);
		TaskDao.saveTasks(context, pausedList);
		return;
	}

	/** 保存已下载列表 **/
	private synchronized void saveDownloaded(Context context) {
		// Same delete-then-save pattern as savePaused, applied to downloadedList after
		// prepareForDownloaded runs on each record.
		ArrayList pendingDels = new ArrayList();
		ArrayList pendingArgs = new ArrayList();
		int i = 0;
		while (i < downloadedList.size()) {
			AppExtra download = (AppExtra) downloadedList.get(i);
			download.prepareForDownloaded();
			pendingDels.add(new String[] { "packageName", "versionCode" });
			pendingArgs.add(new String[] { download.packageName,
					String.valueOf(download.versionCode) });
			i++;
		}
		TaskDao.deleteTasksWhere(context, pendingDels, pendingArgs);
		TaskDao.saveTasks(context, downloadedList);
		return;
	}

	/**
	 * 注册一个应用描述项
	 * 
	 * @param id
	 *            应用id
	 * @param packageName
	 *            应用包名
	 * @param versionCode
	 *            应用版本号
	 * @param downloadUrl
	 *            应用下载地址
	 * @param fileSize
	 *            应用大小
	 * **/
	public final AppExtra register(long id, String packageName,
			String versionName, int versionCode, String downloadUrl,
			long fileSize, String rptKey) {

		// Returns null and changes nothing when the package name or URL is empty, versionCode is
		// not positive, or fileSize is negative; a size of 0 is accepted.
		AppExtra download = null;
		if ((!TextUtils.isEmpty(packageName)) && (versionCode > 0)
				&& (!TextUtils.isEmpty(downloadUrl)) && (fileSize >= 0L)) {
			String key = packageName + "," + versionCode;
			if (!recordMap.containsKey(key)) {
				boolean isUpdate = false;
				// An unseen version counts as an update only if an installed record has the same
				// package and a lower versionCode. Example: with version 3 installed, registering
				// 5 gives state 204 in updateList, while registering 2 gives state 200 in
				// pendingList.
				Iterator iterator = this.installedList.iterator();
				while (iterator.hasNext()) {
					AppExtra installed = (AppExtra) iterator.next();
					if ((!packageName.equals(installed.packageName))
							|| (versionCode <= installed.versionCode))
						continue;
					isUpdate = true;
					break;
				}
				download = new AppExtra();
				download.id = id;
				download.packageName = packageName;
				download.versionName = versionName;
				download.versionCode = versionCode;
				download.downloadUrl = downloadUrl;
				download.fileSize = fileSize;
				download.rptKey = rptKey;
				if (!isUpdate) {
					download.state = 200;
					pendingList.add(download);
				} else {
					download.state = 204;
					updateList.add(download);
				}
				recordMap.put(key, download);
				return download;
			}
			// A known key keeps its state, list membership, package and version; only the
			// descriptive and reporting fields are overwritten from the arguments, and the same
			// object is returned.
			download = (AppExtra) recordMap.get(key);
			download.versionName = versionName;
			download.downloadUrl = downloadUrl;
			download.fileSize = fileSize;
			download.id = id;
			download.rptKey = rptKey;
			return download;
		}
		return download;
	}

	/** 初始化应用描述列表 **/
	public final synchronized void init(Context context) {
		// The registered flag makes repeated init calls do nothing until release resets it.
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.setPriority(100);
			// Package broadcasts carry a package-scheme data URI, so the filter needs this scheme
			// to match them; PackageReceiver then reads the package name from that data string.
			filter.addDataScheme("package");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			// Registered on the application context, the same context that release unregisters
			// from.
			context.getApplicationContext()
					.registerReceiver(receiver, filter);
			// Load order matters for recordMap: a key present under several states keeps the entry
			// from the last loader, and scanInstalled runs last, so installed entries win.
			loadDownloaded(context);
			loadPaused(context);
			loadFailed(context);
			loadReady(context);
			scanInstalled(context);
			registered = true;
		}
	}

	/** 删除对应的下载项 **/
	public final synchronized void removeRecord(List records, AppExtra record) {
		// Matches by identity rather than equals and removes only the last matching position.
		// Example: in [a, b, a] with record a, index 2 is removed and the first a stays.
		int index = -1;
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i) == record)
				index = i;
		}
		if (index >= 0) {
			records.remove(index);
		}
	}

	/** 获取待下载列表 **/
	public final synchronized List getPendingList() {
		// Returns the live list itself, not a copy; the getters below do the same.
		return pendingList;
	}

	/** 代码释放 **/
	public final void release(Context context) {
		// Does nothing unless init has registered the receiver. The paused and downloaded lists
		// are saved before they are cleared and nulled, because the saves iterate them. If any
		// step throws, the later steps are skipped and registered stays true.
		if (registered) {
			try {
				context.getApplicationContext().unregisterReceiver(receiver);
				savePaused(context.getApplicationContext());
				saveDownloaded(context.getApplicationContext());
				if (pendingList != null) {
					pendingList.clear();
					pendingList = null;
				}
				if (downloadedList != null) {
					downloadedList.clear();
					downloadedList = null;
				}
				if (pausedList != null) {
					pausedList.clear();
					pausedList = null;
				}
				if (failedList != null) {
					failedList.clear();
					failedList = null;
				}
				if (updateList != null) {
					updateList.clear();
					updateList = null;
				}
				if (readyList != null) {
					readyList.clear();
					readyList = null;
				}
				if (installedList != null) {
					installedList.clear();
					installedList = null;
				}
				registered = false;
				// Clearing instance makes the next getInstance build a new manager, which needs
				// init again; the getters of this old instance now return null.
				instance = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final synchronized List getDownloadedList() {
		return downloadedList;
	}

	public final synchronized List getPausedList() {
		return pausedList;
	}

	public final synchronized List getFailedList() {
		return failedList;
	}

	public final synchronized List getUpdateList() {
		return updateList;
	}

	public final synchronized List getReadyList() {
		return readyList;
	}

	public final synchronized List getInstalledList() {
		return installedList;
	}
}
