package app.download;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 轮播图加载完成时显示图片, 否则恢复默认图
 */
final class BannerLoadListener implements ImageLoadingListener {
	final BannerAdapter adapter;
	final ImageView imageView;

	BannerLoadListener(BannerAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public final void onLoadingCancelled(String url, View view) {
	}

	public final void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
		if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
			imageView.setImageBitmap(loadedBitmap);
		} else {
			imageView.setImageResource(adapter.resources.getDrawableId(adapter.context, "ug_box_icon_bigimg"));
		}
	}

	public final void onLoadingFailed(String url, View view, FailReason failReason) {
	}

	public final void onLoadingStarted(String url, View view) {
	}
}
