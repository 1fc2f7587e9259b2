/*
 * Pages a fixed list of ready-made views in a ViewPager. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, so isViewFromObject
 * matches by identity and destroyItem removes it again.
 */
package com.ralrino.giftlist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	/**
	 * Every element is cast to View when it is added or removed, so the list must hold only views.
	 */
	List pages;
	public BannerPagerAdapter(List pages){
		this.pages = pages;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
}
