package com.quadalor.activity.recharge;

import android.view.View;

import com.quadalor.base.KcUserConfig;

/**
 * Tapping the tips closes them and records "recharge_tip", so they stay closed on later visits.
 */
final class TipsClickListener implements View.OnClickListener {
    final KcRechargeMain activity;

    TipsClickListener(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tipsLayout.setVisibility(View.GONE);
        KcUserConfig.setData(activity.appContext, "recharge_tip", true);
    }
}
