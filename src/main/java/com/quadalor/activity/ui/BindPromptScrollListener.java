/*
 * Scroll listener for a list in KcDialActivity that ignores per-frame scroll positions. On each
 * scroll-state change it first calls onListScrolled, then hides the lead view when a stored config
 * condition holds.
 */
package com.quadalor.activity.ui;

import android.widget.AbsListView;

import com.quadalor.base.KcUserConfig;

final class BindPromptScrollListener implements AbsListView.OnScrollListener {
	final KcDialActivity activity;
    
    BindPromptScrollListener(KcDialActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    				
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    	activity.onListScrolled();
    	// Because && binds tighter than ||, the lead hides in three cases: the RegAwardSwitch flag
    	// is on, the user is not logged in, or no phone number is stored while a bind-phone hint
    	// is stored.
    	if (KcUserConfig.getDataBoolean(activity.mContext, "RegAwardSwitch", false) || !activity.isLogin() || KcUserConfig.getDataString(activity.mContext, "PREFS_PHONE_NUMBER").length() == 0 && KcUserConfig.getDataString(activity.mContext, "JKey_BindPhoneNumberHint").length() > 0) {
    		activity.setLeadVisible(false);
    	}
    }
	
}
