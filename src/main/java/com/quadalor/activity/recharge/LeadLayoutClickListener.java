package com.quadalor.activity.recharge;

import android.view.View;

/**
 * The speaker row shows or hides the recharge tips.
 */
final class LeadLayoutClickListener implements View.OnClickListener {
    final KcRechargeMain activity;

    LeadLayoutClickListener(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.tipsLayout.getVisibility() == View.VISIBLE) {
            activity.tipsLayout.setVisibility(View.GONE);
        } else {
            activity.tipsLayout.setVisibility(View.VISIBLE);
        }
    }
}
