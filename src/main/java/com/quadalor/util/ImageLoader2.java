package com.quadalor.util;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelvivex.KcApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片的文件缓存：缓存里有就直接返回，没有就在后台下载到缓存，完成后通知监听者
 */
public final class ImageLoader2 {

	/** 缓存目录（以分隔符结尾） */
	public final String cacheDir;
	public final String cacheDirPath;

	public ImageLoader2() {
		File dir = new File(KcApplication.getContext().getCacheDir(), "images");
		dir.mkdirs();
		cacheDirPath = dir.getPath();
		cacheDir = cacheDirPath + File.separator;
	}

	File cacheFile(String url) {
		return new File(cacheDir + url.substring(url.lastIndexOf('/') + 1));
	}

	static ImageHolder holderOf(File file) {
		ImageHolder holder = new ImageHolder();
		holder.uri = Uri.fromFile(file);
		holder.thumbnail = BitmapFactory.decodeFile(file.getPath());
		// GIF 交给 GifView 解码（0），其余直接按地址显示
		holder.count = file.getName().toLowerCase().endsWith(".gif") ? 0 : 1;
		return holder;
	}

	/** 已缓存时返回图片；否则返回 null，下载完成后调用 listener */
	public ImageHolder loadImage(final ImageRequest request, final ImageLoadListener listener) {
		final File file = cacheFile(request.getUrl());
		if (file.exists()) {
			request.setImageHolder(holderOf(file));
			return request.getImageHolder();
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// one download per cache file at a time; a thread that waited finds the file there
				boolean loaded;
				synchronized (file.getPath().intern()) {
					loaded = file.exists() || download(request.getUrl(), file);
				}
				if (loaded) {
					request.setImageHolder(holderOf(file));
					main.post(new Runnable() {
						public void run() {
							listener.onLoaded(request);
						}
					});
				}
			}
		}.start();
		return null;
	}

	public static boolean download(String url, File file) {
		File temp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = null;
			try {
				out = new FileOutputStream(temp);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
			}
			return temp.renameTo(file);
		} catch (Exception e) {
			temp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
