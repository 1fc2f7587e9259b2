package com.quadalor.dynamictest.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a downloaded plugin APK (extra pluginLocation, its path; IsPluginActivity true). When the
 * APK's package is installed at the APK's version its launcher screen starts; otherwise the APK
 * is handed to the system installer. An APK that cannot be read is reported and nothing opens.
 */
public class PluginProxyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String location = getIntent().getStringExtra("pluginLocation");
		PackageManager pm = getPackageManager();
		PackageInfo archive = location == null ? null : pm.getPackageArchiveInfo(location, PackageManager.GET_ACTIVITIES);
		try {
			if (archive == null) {
				Toast.makeText(this, "插件无法打开，请重新下载", Toast.LENGTH_SHORT).show();
			} else if (isInstalled(pm, archive) && pm.getLaunchIntentForPackage(archive.packageName) != null) {
				startActivity(pm.getLaunchIntentForPackage(archive.packageName));
			} else {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(location)), "application/vnd.android.package-archive");
				startActivity(install);
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}

	private static boolean isInstalled(PackageManager pm, PackageInfo archive) {
		try {
			PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
			return installed.versionName == null ? archive.versionName == null : installed.versionName.equals(archive.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
