/*
 * Sets a list row's icon once the image loader finishes: a usable bitmap is shown rounded through
 * the adapter's resource helper, and otherwise the default app icon drawable is shown.
 */
package app.download;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class AppIconLoadListener implements ImageLoadingListener {
	
	/**适配器对象*/
	final AppListAdapter adapter;
	final ImageView imageView;
	
	/**构造方法*/
	AppIconLoadListener(AppListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	final public void onLoadingCancelled(String url, View view) {
	}

	final public void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {	
		// A null or already recycled bitmap cannot be drawn, so both cases fall back to the same
		// placeholder the adapter sets before loading starts.
		if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
			imageView.setImageBitmap(adapter.resources.roundBitmap(loadedBitmap));
		} else {
			imageView.setImageResource(adapter.resources.getDrawableId(adapter.context, "ug_box_app_icon"));
		}
	}

	final public void onLoadingFailed(String url, View view, FailReason failReason) {
	}

	final public void onLoadingStarted(String url, View view) {
	}	
}
