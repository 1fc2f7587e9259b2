/*
 * Stand-in for the outside badge widget com.badge.view.TipBadgeView: a small text badge drawn over a
 * target view. Showing it puts the target in a frame, in the target's place, and lays the badge over
 * one of its corners (1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre).
 */
package com.badge.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TipBadgeView extends TextView {

    private final View target;
    private int position = 2;
    private int offset = 0;

    public TipBadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.RED));
        setPadding(4, 0, 4, 0);
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void setBadgeOffset(int offset) {
        this.offset = offset;
    }

    public void showBadge() {
        if (getParent() == null && target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target);
            frame.addView(this);
            parent.addView(frame, index, targetParams);
        }
        if (getParent() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity());
            params.setMargins(offset, offset, offset, offset);
            setLayoutParams(params);
        }
        setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        setVisibility(View.GONE);
    }

    private int gravity() {
        switch (position) {
            case 1: return Gravity.LEFT | Gravity.TOP;
            case 3: return Gravity.LEFT | Gravity.BOTTOM;
            case 4: return Gravity.RIGHT | Gravity.BOTTOM;
            case 5: return Gravity.CENTER;
            default: return Gravity.RIGHT | Gravity.TOP;
        }
    }
}
