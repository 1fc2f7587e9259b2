package com.quadalor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 存储卡状态与升级包下载：下载时显示进度，完成后打开安装界面
 */
public final class SdCardUtil {

	private final Context context;
	private ProgressDialog progressDialog;

	public SdCardUtil(Context context) {
		this.context = context;
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 下载安装包（DownloadThread 每秒报告进度：100 下载中，101 完成） */
	public void download(String url) {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("正在下载新版本，请稍候...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		new DownloadThread(url, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100 && progressDialog != null) {
					progressDialog.setMax(msg.getData().getInt("maxsize"));
					progressDialog.setProgress(msg.getData().getInt("dlsize"));
				} else if (msg.what == 101) {
					if (progressDialog != null) {
						try {
							progressDialog.dismiss();
						} catch (IllegalArgumentException e) {
							// 所属窗口已不存在
						}
						progressDialog = null;
					}
					String path = msg.getData().getString("filePath");
					if (path != null) {
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(install);
					}
				}
			}
		}).start();
	}
}
