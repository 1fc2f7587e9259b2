package app.download;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 大图加载时显示进度圈, 结束后隐藏
 */
final class BigImageLoadListener implements ImageLoadingListener {
	final BigImagePagerAdapter adapter;
	final ProgressBar spinner;

	BigImageLoadListener(BigImagePagerAdapter adapter, ProgressBar spinner) {
		this.adapter = adapter;
		this.spinner = spinner;
	}

	public final void onLoadingStarted(String url, View view) {
		spinner.setVisibility(View.VISIBLE);
	}

	public final void onLoadingFailed(String url, View view, FailReason failReason) {
		spinner.setVisibility(View.GONE);
	}

	public final void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
		spinner.setVisibility(View.GONE);
	}

	public final void onLoadingCancelled(String url, View view) {
		spinner.setVisibility(View.GONE);
	}
}
