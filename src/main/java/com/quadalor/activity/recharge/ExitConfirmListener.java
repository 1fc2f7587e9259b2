package com.quadalor.activity.recharge;

import android.content.DialogInterface;

import com.pelvivex.KcApplication;
import com.quadalor.util.KcUtil;

/**
 * Confirming the exit menu uploads the recorded actions and exits the application.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final KcRechargeMain activity;

    ExitConfirmListener(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KcUtil.uploadActions(activity.appContext);
        KcApplication.getInstance().exit();
    }
}
