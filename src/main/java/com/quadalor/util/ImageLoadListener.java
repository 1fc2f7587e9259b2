package com.quadalor.util;

/**
 * 图片下载完成后（在主线程）收到结果
 */
public interface ImageLoadListener {

	void onLoaded(ImageRequest request);
}
