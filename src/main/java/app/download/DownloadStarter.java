package app.download;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到本机存储, 已下载的部分续传; 进度以百分比回报, 100 为完成, -1 为失败。
 * 任务不再处于下载中(被暂停)时停止。
 */
public final class DownloadStarter {

	public static void start(Context context, AppExtra task, ProgressListener listener) {
		HttpURLConnection connection = null;
		try {
			File dir = context.getExternalFilesDir("download");
			if (dir == null) {
				dir = new File(context.getFilesDir(), "download");
			}
			dir.mkdirs();
			task.fileName = task.packageName + "_" + task.versionCode + ".apk";
			task.fileDirectory = dir.getPath();
			task.filePath = new File(dir, task.fileName).getPath();
			File file = new File(task.filePath);
			long done = file.exists() ? file.length() : 0L;

			connection = (HttpURLConnection) new URL(task.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			if (code != 200 && code != 206) {
				throw new java.io.IOException("HTTP " + code);
			}
			if (code == 200) {
				done = 0L;
			}
			int length = connection.getContentLength();
			long total = length >= 0 ? done + length : -1L;
			task.fileSize = total;
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			InputStream in = connection.getInputStream();
			try {
				out.setLength(done);
				out.seek(done);
				byte[] buffer = new byte[8192];
				int lastPercent = -1;
				for (int n; task.state == 201 && (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					task.downloadSize = done;
					task.percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (task.percent != lastPercent && task.percent < 100) {
						lastPercent = task.percent;
						listener.onProgress(task.percent);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			if (task.state == 201) {
				task.fileSize = done;
				task.percent = 100;
				listener.onProgress(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (task.state == 201) {
				task.onFailed(context);
				listener.onProgress(-1);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
