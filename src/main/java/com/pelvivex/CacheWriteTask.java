package com.pelvivex;

import java.io.File;

/**
 * 启动时整理图片缓存目录：没有就建好，并删掉上次没下载完的临时文件
 */
final class CacheWriteTask implements Runnable {

	private final File cacheDir;

	CacheWriteTask(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	@Override
	public final void run() {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().endsWith(".tmp")) {
				file.delete();
			}
		}
	}
}
