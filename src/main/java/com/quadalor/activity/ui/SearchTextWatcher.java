/*
 * Watcher on the dial number field that keeps the dial screen in step with the typed text. On each
 * edit, onTextChanged runs first: non-empty text hides the call log and title, filters dialAdapter
 * and toggles dialpadController on, while empty text restores them, clears SearchUtil.results and
 * toggles it off. afterTextChanged then updates keypadShown, text size and the delete area, and
 * opens KcServiceInfoActivity for one fixed input.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SearchUtil;

final class SearchTextWatcher implements TextWatcher {
    final KcDialActivity activity;
    
    SearchTextWatcher(KcDialActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void afterTextChanged(Editable s) {
        // setTextSize takes scaled pixels: 28 while a number is typed and 16 when the field is
        // empty.
        if (s.toString().length() > 0) {
        	activity.keypadShown = true;
            activity.phoneNumberView.setTextSize(28);
			activity.deleteLayout.setVisibility(View.VISIBLE);			
        } else {
        	// On empty input the speaker image reappears only while regAwardEnabled holds and
        	// remainingSeconds is above 0.
        	if (activity.regAwardEnabled && activity.remainingSeconds > 0L) {
	            activity.speakerImage.setVisibility(View.VISIBLE);
        	}
            activity.keypadShown = false;
            activity.phoneNumberView.setTextSize(16L);
            activity.deleteLayout.setVisibility(View.INVISIBLE);            
        } 
    	CustomLog.i("KcDialActivity", "输入的内容:" + s.toString());
    	// The whole field is compared, so the activity opens only when this code is the entire
    	// input.
    	if (s.toString().equals("521125")) {
            Intent intent = new Intent();
    		intent.setClass(activity.mContext, KcServiceInfoActivity.class);
    		activity.startActivity(intent);
    	}        
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchText = s.toString();
        if (searchText.length() > 0) {
        	activity.callLogList.setVisibility(View.GONE);
        	activity.titleLayout.setVisibility(View.GONE);			
        	activity.dialAdapter.getFilter().filter(searchText);
        	// With && binding tighter than ||, the lead layout and speaker image hide in three
        	// cases: the award switch is on, the user is logged out, or the stored phone is
        	// shorter than 3 characters while a bind hint is stored.
        	if (KcUserConfig.getDataBoolean(activity.mContext, "RegAwardSwitch", false) || !activity.isLogin() || KcUserConfig.getDataString(activity.mContext, "PREFS_PHONE_NUMBER").length() < 3 && KcUserConfig.getDataString(activity.mContext, "JKey_BindPhoneNumberHint").length() > 0) {
        		activity.userLeadLayout.setVisibility(View.GONE);
        		activity.speakerImage.setVisibility(View.GONE);
        	}
        } else {
        	if (KcUserConfig.getDataBoolean(activity.mContext, "RegAwardSwitch", false) || !activity.isLogin() || KcUserConfig.getDataString(activity.mContext, "PREFS_PHONE_NUMBER").length() < 3 && KcUserConfig.getDataString(activity.mContext, "JKey_BindPhoneNumberHint").length() > 0) {
        		activity.speakerImage.setVisibility(View.VISIBLE);
        	}
        	// Empty input hides the lead layout whatever the config check above decided.
        	activity.userLeadLayout.setVisibility(View.GONE);
            activity.callLogList.setVisibility(View.VISIBLE);
           
            activity.titleLayout.setVisibility(View.VISIBLE);
            // The static result list is emptied first, then dialAdapter is told to redraw.
            SearchUtil.results.clear();
            activity.dialAdapter.notifyDataSetChanged();
            activity.small_title.setVisibility(View.VISIBLE);
		}
        // A null controller is skipped; otherwise it is toggled on for any text and off for empty
        // text.
        if (searchText.length() > 0 && activity.dialpadController != null) {
        	activity.dialpadController.onToggled(true);
        } else if (activity.dialpadController != null) {
        	activity.dialpadController.onToggled(false);
        }
    }
}
