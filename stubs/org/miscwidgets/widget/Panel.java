/*
 * Stand-in for the outside sliding panel org.miscwidgets.widget.Panel: a vertical layout that b()
 * slides open from above its top with the interpolator given by a(Interpolator); the listener given
 * by a(b_2) is told when it has opened.
 */
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {

    private static final int DURATION = 750;

    private b_2 listener;
    private Interpolator interpolator;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Opens the panel, sliding it down from above its own top. */
    public void b() {
        setVisibility(View.VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(DURATION);
        if (interpolator != null) {
            slide.setInterpolator(interpolator);
        }
        startAnimation(slide);
        if (listener != null) {
            listener.onPanelOpened(this);
        }
    }
}
