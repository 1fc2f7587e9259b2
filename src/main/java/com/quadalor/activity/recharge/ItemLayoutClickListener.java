package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

/**
 * The package row opens the package list to choose another one; the choice starts a new
 * KcRechargeOthersActivity, so this one closes.
 */
final class ItemLayoutClickListener implements View.OnClickListener {
    final KcRechargeOthersActivity activity;

    ItemLayoutClickListener(KcRechargeOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.mContext, KcRechargeSelectPackageActivity.class));
        activity.finish();
    }
}
