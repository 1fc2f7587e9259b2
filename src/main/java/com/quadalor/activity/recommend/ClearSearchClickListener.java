/*
 * Click handler that empties the KcContactsSelectActivity search box and places the cursor at the
 * end of the now empty text.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    ClearSearchClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An already empty box is skipped, so no needless setText or selection calls happen.
        if (this.activity.searchInput.getText().length() > 0) {
            this.activity.searchInput.setText("");
            this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
        }
    }
}
