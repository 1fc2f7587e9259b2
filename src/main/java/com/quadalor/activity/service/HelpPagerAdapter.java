/*
 * Serves the help screen's prebuilt page views from the activity's pageViews list. Each view is
 * added to the pager when its page is instantiated and removed when the page is destroyed.
 */
package com.quadalor.activity.service;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class HelpPagerAdapter extends PagerAdapter {
    final KcHelpActivity activity;

    private HelpPagerAdapter(KcHelpActivity activity) {
        this.activity = activity;
    }

    HelpPagerAdapter(KcHelpActivity activity, byte b) {
        this(activity);
    }

    public final int getCount() {
        // The count comes from imageResIds, so pageViews must hold at least that many views, or
        // instantiateItem's get call fails.
        return this.activity.imageResIds.length;
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison is enough because instantiateItem returns the page view itself as
        // the key object.
        return arg0 == arg1;
    }

    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) this.activity.pageViews.get(arg1));
        return this.activity.pageViews.get(arg1);
    }

    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    public final Parcelable saveState() {
        // Nothing is saved, and restoreState ignores its input, so pages are never rebuilt from
        // saved state.
        return null;
    }

    public final void startUpdate(View arg0) {
    }

    public final void finishUpdate(View arg0) {
    }
}
