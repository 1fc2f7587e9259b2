package com.quadalor.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DownloadThread;

import java.io.File;

/**
 * The download a more-page cell asked for (handler message 3 with apkUrl, des, needStart): runs
 * a DownloadThread onto the screen's handler, shows its progress (message 100) and, when it is done
 * (101), installs the APK (needStart) or opens it as a plugin.
 */
final class ApkDownload {
	private final KcBaseActivity activity;
	private final String url;
	private final boolean needStart;

	ApkDownload(KcBaseActivity activity, Bundle data) {
		this.activity = activity;
		this.url = data.getString("apkUrl");
		this.needStart = data.getBoolean("needStart");
		activity.loadProgressDialog("正在下载 " + data.getString("des") + "，请稍候...");
		new DownloadThread(url, activity.mBaseHandler).start();
	}

	final void handle(Message msg) {
		if (msg.what == 100) {
			int max = msg.getData().getInt("maxsize");
			if (max > 0 && activity.mProgressDialog != null) {
				activity.mProgressDialog.setMessage("正在下载，已完成" + (msg.getData().getInt("dlsize") * 100L / max) + "%");
			}
		} else if (msg.what == 101) {
			activity.dismissProgressDialog();
			String path = msg.getData().getString("filePath");
			if (path == null) {
				path = KcCoreService.SavePath + url.substring(url.lastIndexOf('/') + 1);
			}
			if (needStart) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				activity.startActivity(install);
			} else {
				Intent plugin = new Intent(activity, PluginProxyActivity.class);
				plugin.putExtra("pluginLocation", path);
				plugin.putExtra("IsPluginActivity", true);
				activity.startActivity(plugin);
			}
		}
	}
}
