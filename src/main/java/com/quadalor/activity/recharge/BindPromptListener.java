package com.quadalor.activity.recharge;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;

/**
 * After a recharge by an account with no bound phone: opens phone binding and closes the card
 * screen.
 */
final class BindPromptListener implements DialogInterface.OnClickListener {
    final KcRechargeAll activity;

    BindPromptListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity.mContext, KcWelcomeBindPhoneActivity.class));
        activity.finish();
    }
}
