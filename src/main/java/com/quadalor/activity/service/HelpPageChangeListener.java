/*
 * Keeps the help screen's indicator dots and currentPage in step with the pager. On each selection
 * it resets the previously lit dot and lights the dot for the new page.
 */
package com.quadalor.activity.service;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.sangdh.R;

final class HelpPageChangeListener implements OnPageChangeListener {
    final KcHelpActivity activity;
    /**
     * Index of the dot currently lit. It starts at 0, which assumes the first page is showing at
     * the start.
     */
    private int currentPosition;

    private HelpPageChangeListener(KcHelpActivity activity) {
        this.activity = activity;
        this.currentPosition = 0;
    }

    HelpPageChangeListener(KcHelpActivity activity, byte b) {
        this(activity);
    }

    public final void onPageSelected(int position) {
        int i = position;
        // Writing currentPage here lets the auto-scroll task continue from a page the user swiped
        // to.
        activity.currentPage = position;
        ((View) activity.dotViews.get(currentPosition)).setBackgroundResource(R.drawable.kc_sliding_normal);
        ((View) activity.dotViews.get(i)).setBackgroundResource(R.drawable.kc_sliding);
        currentPosition = i;
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageScrollStateChanged(int arg0) {
    }
}
