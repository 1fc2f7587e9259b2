/*
 * Reacts to package install and removal broadcasts for AppDownloadManager, reading and changing
 * its recordMap and installedList directly. An install whose package name and installed
 * versionCode form a known key refreshes that record and sends a type "2" report. A removal finds
 * the package's entry in installedList and passes the matching recordMap record to handleRecord.
 * Any exception, such as one raised for an unknown package, is printed and the broadcast is
 * dropped.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PackageReceiver extends BroadcastReceiver {
	final AppDownloadManager manager;

	private PackageReceiver(AppDownloadManager manager) {
		this.manager = manager;
	}

	PackageReceiver(AppDownloadManager manager, byte unused) {
		this(manager);
	}

	public final void onReceive(Context context, Intent intent) {
		try {
			// Drops the 8-character "package:" scheme prefix, so "package:com.example.game"
			// becomes "com.example.game".
			String packageName = intent.getDataString().substring(8,
					intent.getDataString().length());
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				PackageManager packageManager = context
						.getPackageManager();
				// The key uses the version now installed, so only a record registered for exactly
				// that version is matched.
				String key = packageName + ","
						+ packageManager.getPackageInfo(packageName, 0).versionCode;

				if (manager.recordMap.containsKey(key)) {

					AppExtra record = (AppExtra) manager.recordMap
							.get(key);
					record.refreshInstalled(context);
					
					GameRecord gameRecord = new GameRecord();
					gameRecord.setGameId(String.valueOf(record.id));
					gameRecord.setPackageName(record.packageName);
					gameRecord.setRptKey(record.rptKey);
					AppConfig.getInstance();
					gameRecord.setType("2");// 安装成功
					List datas = new ArrayList();
					datas.add(gameRecord);
					ClickReporter.getInstance().send(null, context, datas, true);
				}
			} else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				String key = null;
				AppExtra download = null;
				Iterator iterator = this.manager.installedList
						.iterator();
				// Only the first installedList entry with this package name is used; if none
				// matches, key stays null and nothing happens.
				while(iterator.hasNext()) {
					download = (AppExtra) iterator
							.next();
					if (!packageName.equals(download.packageName))
						continue;
					key = download.packageName + ","
							+ download.versionCode;
					break;
				}
				if ((!TextUtils.isEmpty(key))
						&& (this.manager.recordMap
								.containsKey(key))) {
					download = (AppExtra) this.manager.recordMap
							.get(key);
					this.manager.handleRecord(context,
							download);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
