package com.quadalor.activity.recharge;

import android.content.DialogInterface;

/**
 * The order failed: OK keeps the card screen and puts the cursor back in the password, ready for
 * another try.
 */
final class ErrorOkListener implements DialogInterface.OnClickListener {
    final KcRechargeAll activity;

    ErrorOkListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.pwdField.requestFocus();
    }
}
