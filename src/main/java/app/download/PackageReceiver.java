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

	private PackageReceiver(AppDownloadManager paramAppDownloadManager) {
		this.manager = paramAppDownloadManager;
	}

	/**
	 * The byte parameter is ignored. It only separates this constructor's signature from the
	 * private one.
	 */
	PackageReceiver(AppDownloadManager paramAppDownloadManager, byte unused) {
		this(paramAppDownloadManager);
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		try {
			// Strips the 8-character "package:" prefix from the data URI, leaving the package
			// name.
			String str1 = paramIntent.getDataString().substring(8,
					paramIntent.getDataString().length());
			if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				PackageManager localPackageManager = paramContext
						.getPackageManager();
				// The key uses the version now installed, so only a registered record for that
				// exact version matches.
				String str2 = str1 + ","
						+ localPackageManager.getPackageInfo(str1, 0).versionCode;

				if (manager.recordMap.containsKey(str2)) {

					AppExtra record = (AppExtra) manager.recordMap
							.get(str2);
					record.refreshInstalled(paramContext);
					
					GameRecord gameRecord = new GameRecord();
					gameRecord.setGameId(String.valueOf(record.id));
					gameRecord.setPackageName(record.packageName);
					gameRecord.setRptKey(record.rptKey);
					AppConfig.getInstance();
					// The report uses type "2" for a successful install, while DownloadTask uses
					// "1" for a finished download.
					gameRecord.setType("2");// 安装成功
					List datas = new ArrayList();
					datas.add(gameRecord);
					ClickReporter.getInstance().send(null, paramContext, datas, true);
				}
			} else if (paramIntent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				// The package is already gone and cannot be queried, so its version is taken from
				// the first installedList entry with the same name.
				String forRemove = null;
				AppExtra download = null;
				Iterator localIterator = this.manager.installedList
						.iterator();
				while(localIterator.hasNext()) {
					download = (AppExtra) localIterator
							.next();
					if (!str1.equals(download.packageName))
						continue;
					forRemove = download.packageName + ","
							+ download.versionCode;
					break;
				}
				if ((!TextUtils.isEmpty(forRemove))
						&& (this.manager.recordMap
								.containsKey(forRemove))) {
					download = (AppExtra) this.manager.recordMap
							.get(forRemove);
					this.manager.handleRecord(paramContext,
							download);
				}
			}
		} catch (Exception localException) {
			// Exceptions are caught, so a broadcast for an unknown package or a failed lookup is
			// dropped rather than thrown.
			localException.printStackTrace();
		}
	}
}
