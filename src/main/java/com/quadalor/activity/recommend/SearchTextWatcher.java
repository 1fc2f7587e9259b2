/*
 * Text watcher for the contacts search box: after every edit it records an analytics event and
 * reruns the activity's searchContacts with the full current text, and while typing it switches
 * the font size depending on whether the box holds text.
 */
package com.quadalor.activity.recommend;

import android.text.Editable;
import android.text.TextWatcher;

import com.umeng.analytics.MobclickAgent;

final class SearchTextWatcher implements TextWatcher {
    final KcContactsSelectActivity activity;

    SearchTextWatcher(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        MobclickAgent.onEvent(this.activity.mContext, "gnContactSearchInput");
        this.activity.searchContacts(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box uses 13sp text and a box with any character uses 15sp.
        if (s.length() == 0) {
            this.activity.searchInput.setTextSize(13.0f);
        } else {
            this.activity.searchInput.setTextSize(15.0f);
        }
    }
}
