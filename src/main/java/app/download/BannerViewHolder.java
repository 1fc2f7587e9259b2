package app.download;

import android.widget.ImageView;

/**
 * 轮播图项的控件
 */
final class BannerViewHolder {
	final BannerAdapter adapter;
	ImageView image;

	BannerViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}
}
