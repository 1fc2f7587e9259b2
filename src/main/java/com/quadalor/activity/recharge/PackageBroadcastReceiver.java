package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "rechage_package": the goods config reply has been stored, so the package list is read again
 * and rebound.
 */
final class PackageBroadcastReceiver extends BroadcastReceiver {
    final KcRechargeMain activity;

    PackageBroadcastReceiver(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.loadPackageItems();
        activity.bindPackageList();
    }
}
