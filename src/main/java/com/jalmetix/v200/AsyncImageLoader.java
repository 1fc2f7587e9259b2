package com.jalmetix.v200;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by URL on a thread and keeps them in memory; the callback gets each one on the main
 * thread.
 */
public class AsyncImageLoader {
	private static final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

	public interface ImageCallback {
		void imageLoaded(Drawable drawable, String url);
	}

	/** the cached image, or null while it loads */
	public Drawable loadDrawable(Context context, final String url, final ImageCallback callback) {
		if (!StringUtils.isNotEmpty(url)) {
			return null;
		}
		synchronized (cache) {
			SoftReference<Drawable> ref = cache.get(url);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Drawable drawable;
					try {
						drawable = Drawable.createFromStream(in, url);
					} finally {
						in.close();
					}
					if (drawable == null) {
						return;
					}
					synchronized (cache) {
						cache.put(url, new SoftReference<Drawable>(drawable));
					}
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(drawable, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}
}
