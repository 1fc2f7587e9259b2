/*
 * Click handler that cancels the dialog held in the given KcMakeMoneyActivity's dialog field each
 * time the bound view is clicked.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final KcMakeMoneyActivity activity;

    CancelDialogClickListener(KcMakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dialog.cancel();
    }
}
