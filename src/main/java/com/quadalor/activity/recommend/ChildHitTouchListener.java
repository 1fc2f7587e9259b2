/*
 * On a press or drag, finds the first of the activity's contact-container children, among indices
 * below childCount, whose hit rectangle contains the touch point, and passes it to
 * toutchChildView. Returns true only when a child was hit, so other actions and touches that miss
 * every child go unhandled.
 */
package com.quadalor.activity.recommend;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class ChildHitTouchListener implements View.OnTouchListener {

	private final int childCount;
	final KcContactsSelectActivity activity;

	ChildHitTouchListener(KcContactsSelectActivity activity, int childCount) {
		super();
		this.activity = activity;
		this.childCount = childCount;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		Rect rect = new Rect();
		v.getHitRect(rect);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Stops at the first match, so overlapping children resolve to the lowest index.
			for (int i = 0; i < childCount; i++) {
				View child = ((ViewGroup) activity.contactContainer).getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					activity.toutchChildView(child);
					flag = true;
					break;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < childCount; i++) {
				View child = ((ViewGroup) activity.contactContainer).getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					activity.toutchChildView(child);
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
}
