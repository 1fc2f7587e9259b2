/*
 * Long-press handler that clears the contacts search box like ClearSearchClickListener, but
 * reports through its return value whether anything was cleared.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class ClearSearchLongClickListener implements View.OnLongClickListener {
    final KcContactsSelectActivity activity;

    ClearSearchLongClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning false on an empty box leaves the long press unconsumed; true is returned only
        // after text was actually cleared.
        if (this.activity.searchInput.getText().length() <= 0) {
            return false;
        }
        this.activity.searchInput.setText("");
        this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
        return true;
    }
}
