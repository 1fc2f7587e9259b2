package app.download;

import android.support.v4.view.ViewPager;

import com.calritor.box.activity.UGBoxBigImageActivity;

/**
 * 大图翻页时移动指示点
 */
public final class PagePositionListener implements ViewPager.OnPageChangeListener {
	final UGBoxBigImageActivity activity;

	public PagePositionListener(UGBoxBigImageActivity activity) {
		this.activity = activity;
	}

	public final void onPageSelected(int position) {
		UGBoxBigImageActivity.selectPoint(activity, position);
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public final void onPageScrollStateChanged(int state) {
	}
}
