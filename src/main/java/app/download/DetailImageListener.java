/*
 * Loads the detail page's app icon: when a usable bitmap arrives it is set on the icon view
 * fetched from the activity, and cancel, failure and start are ignored.
 */
package app.download;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.calritor.box.activity.UGBoxDetailActivity;

/**
 * 异步图片请求监听类
 * 负责图片的加载、失败、取消等处理逻辑
 */
public final class DetailImageListener implements ImageLoadingListener {
	
	final UGBoxDetailActivity activity;
	
	public DetailImageListener(UGBoxDetailActivity activity) {
		this.activity = activity;
	}
	
	/**图片已取消加载的回调*/
	final public void onLoadingCancelled(String url, View view) {
	}

	/**图片加载完毕的回调，bitmap可用时设置到图标上*/
	final public void onLoadingComplete(String url, View view,
			Bitmap loadedBitmap) {	
		// There is no fallback here, so a null or recycled bitmap leaves whatever the icon view
		// already shows.
		if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
			UGBoxDetailActivity.getIconView(activity).setImageBitmap(loadedBitmap);
		}
	}

	/**图片加载失败的回调*/
	final public void onLoadingFailed(String url, View view, FailReason failReason) {
	}

	/**图片开始加载的回调*/
	final public void onLoadingStarted(String url, View view) {
	}	
}
