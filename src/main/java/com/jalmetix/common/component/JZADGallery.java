/*
 * Gallery whose onFling returns false without calling the Gallery implementation, so a fling never
 * starts the gallery's own fling scroll; other gestures keep their inherited handling.
 */
package com.jalmetix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class JZADGallery extends Gallery {
	public JZADGallery(final Context context) {
		super(context);
	}

	public JZADGallery(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public JZADGallery(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		return false;
	}
}
