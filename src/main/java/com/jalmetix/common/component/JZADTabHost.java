/*
 * TabHost that counts tabs passed through addTab and keeps four 500 ms horizontal slide animations
 * whose distance is deviceX, the display width in pixels unless setDevice_X replaces it.
 */
package com.jalmetix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

public class JZADTabHost extends TabHost {
	private Animation outToLeftAnimation;
	private Animation outToRightAnimation;
	private Animation inFromLeftAnimation;
	private Animation inFromRightAnimation;
	private int deviceX;
	/**
	 * tabCount only increases; it counts addTab calls, not the tabs currently present.
	 */
	private int tabCount;

	public JZADTabHost(final Context context) {
		super(context);
		deviceX = getResources().getDisplayMetrics().widthPixels;
		this.initAnimations();
	}

	public JZADTabHost(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		deviceX = getResources().getDisplayMetrics().widthPixels;
		this.initAnimations();
	}

	private void initAnimations() {
		// TranslateAnimation here takes absolute pixel values fromX, toX, fromY, toY; both y
		// values are 1, so the motion is purely horizontal. With a width of 1080, in-from-right
		// starts at 1080 and ends at 0.
		inFromRightAnimation = new TranslateAnimation(this.deviceX, 0.0f,
				1.0f, 1.0f);
		inFromRightAnimation.setDuration(500L);
		inFromLeftAnimation = new TranslateAnimation(-this.deviceX, 0.0f,
				1.0f, 1.0f);
		inFromLeftAnimation.setDuration(500L);
		outToLeftAnimation = new TranslateAnimation(0.0f, -this.deviceX, 1.0f,
				1.0f);
		outToLeftAnimation.setDuration(500L);
		outToRightAnimation = new TranslateAnimation(0.0f, this.deviceX, 1.0f,
				1.0f);
		outToRightAnimation.setDuration(500L);
	}

	@Override
	public void addTab(final TabHost.TabSpec tabSpec) {
		this.tabCount++;
		super.addTab(tabSpec);
	}

	public int getTabCount() {
		return this.tabCount;
	}

	@Override
	public void setCurrentTab(final int index) {
		super.setCurrentTab(index);
	}

	public void setDevice_X(final int device_x) {
		// The animations are rebuilt because they hold the old width.
		this.deviceX = device_x;
		this.initAnimations();
	}
}
