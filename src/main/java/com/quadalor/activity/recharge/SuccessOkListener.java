package com.quadalor.activity.recharge;

import android.content.DialogInterface;

/**
 * The order was taken: OK closes the card screen.
 */
final class SuccessOkListener implements DialogInterface.OnClickListener {
    final KcRechargeAll activity;

    SuccessOkListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
