package com.quadalor.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

/**
 * 列表图片的内存缓存：已加载的图片直接返回，否则在后台下载（经 ImageLoader2 的文件缓存）并放进内存
 */
public final class ContactLoader {

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private final ImageLoader2 files = new ImageLoader2();

	/** 已加载时返回图片，否则返回 null 并开始加载 */
	public Bitmap loadBitmap(ImageRequest request, ResultCallback callback) {
		synchronized (bitmaps) {
			Bitmap bitmap = bitmaps.get(request.getUrl());
			if (bitmap != null) {
				return bitmap;
			}
		}
		Handler handler = new Handler(Looper.getMainLooper(), new MessageHandler(this, callback));
		new Thread(new ContactLoadTask(this, request, request.getUrl(), handler)).start();
		return null;
	}

	/** 在后台线程里下载并解码 request 的图片，以 key 放进内存缓存 */
	ImageRequest load(ImageRequest request, String key) {
		File file = files.cacheFile(key);
		// one download per cache file at a time, on the same lock as ImageLoader2.loadImage
		synchronized (file.getPath().intern()) {
			if (file.exists() || ImageLoader2.download(key, file)) {
				ImageHolder holder = ImageLoader2.holderOf(file);
				request.setImageHolder(holder);
				if (holder.thumbnail != null) {
					synchronized (bitmaps) {
						bitmaps.put(key, holder.thumbnail);
					}
				}
			}
		}
		return request;
	}
}
