package app.download;

import android.view.View;

/**
 * 点击大图: 关闭大图页
 */
final class BigImageClickListener implements View.OnClickListener {
	final BigImagePagerAdapter adapter;

	BigImageClickListener(BigImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		adapter.activity.finish();
	}
}
