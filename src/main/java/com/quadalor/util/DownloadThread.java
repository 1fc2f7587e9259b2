package com.quadalor.util;

import android.os.Handler;

import com.pelvivex.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.service.KcCoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

public final class DownloadThread extends Thread {
	private String url;
	Timer timer = null;
	Handler handler = null;
	String fileName = "kc2011.apk";
	int downloadedSize = 0;
	int totalSize = 0;

	public DownloadThread(String url, Handler handler) {
		super();
		this.url = url;
		this.handler = handler;
		timer = new Timer();
	}

	private synchronized void downloadFile(String url) {
		if (url == null || url.length() < 2) {
			return;
		}
		int index = url.lastIndexOf("/");
		if (index < 0 | index == url.length()) {

		} else {
			index = index + 1;
			fileName = url.substring(index);
		}
		if (SdCardUtil.isSdCardAvailable()) {
			KcCoreService.SavePath = KcCoreService.mWldhFilePath;
		} else {
			KcCoreService.SavePath = KcApplication.getContext().getFilesDir()
					.getPath()
					+ File.separator;
		}
		File tempDir = new File(KcCoreService.SavePath);
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		if ((KcCoreService.SavePath == null)
				|| ("" == KcCoreService.SavePath)) {
			CustomLog.i("DownLoadThread", "无法取得保存apk的路径!");
			return;
		}

		File tempApkFile = new File(KcCoreService.SavePath + fileName);
		if (tempApkFile.exists()) {
			timer.cancel();
			handler.sendEmptyMessage(101);
		} else {
			File tempFile = new File(KcCoreService.SavePath + "temp.tmp");
			int count = 0;
			try {
				URL myurl = new URL(url);
				try {
					HttpURLConnection conn = (HttpURLConnection) myurl
							.openConnection();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(tempFile);
					try {
						int tempSize = conn.getContentLength();
						byte buf[] = new byte[2048];
						conn.connect();
						if (conn.getResponseCode() >= 400) {
						} else {
							totalSize = Integer.valueOf(conn
									.getHeaderField("Content-Length"));
							do {
								int numread = is.read(buf);
								if (numread == -1) {
									break;
								}
								downloadedSize += numread;
								fos.write(buf, 0, numread);
								count += numread;
							} while (true);
						}
						if (count == tempSize)
							tempFile.renameTo(tempApkFile);
						fos.flush();
					} finally {
						conn.disconnect();
						fos.close();
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void run() {
		super.run();
		timer.schedule(new DownloadProgressTask(this), 0, 1000);
		downloadFile(url);
	}
}
