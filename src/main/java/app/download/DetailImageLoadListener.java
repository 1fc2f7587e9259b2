/*
 * Puts a downloaded screenshot into the image view the listener was created for, or the big-image
 * placeholder when the bitmap is null or recycled. The view is held directly rather than read from
 * the loader's view argument.
 */
package app.download;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**异步请求回调，下载图片*/
final class DetailImageLoadListener implements ImageLoadingListener {
	/**适配器对象*/
	final DetailImageAdapter adapter;
	/**图片加载对象*/
	final ImageView imageView;
	
	/**构造方法*/
	DetailImageLoadListener(DetailImageAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	/**图片请求取消回调*/
	final public void onLoadingCancelled(String imageUri, View view) {
	}
	
	/**图片请求完成回调*/
	final public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
			imageView.setImageBitmap(loadedBitmap);
		} else {
			// The drawable id is looked up by name through the adapter's resource helper and
			// context on each call.
			imageView.setImageResource(adapter.resources.getDrawableId(adapter.context, "ug_box_icon_bigimg"));
		}
	}
	
	/**图片请求失败回调*/
	final public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	
	/**图片请求开始回调*/
	final public void onLoadingStarted(String imageUri, View view) {
	}	
}
