package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;

/**
 * "更多优惠>>" opens the list of offers.
 */
final class MoreClickListener implements View.OnClickListener {
    final KcRechargeMain activity;

    MoreClickListener(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.appContext, KcFavourableActivity.class));
    }
}
