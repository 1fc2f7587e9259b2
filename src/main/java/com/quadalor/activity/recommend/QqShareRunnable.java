/*
 * Runnable that starts a QQ share through the activity's Tencent client with the bundle given at
 * construction, attaching a fresh QqShareListener on each run.
 */
package com.quadalor.activity.recommend;

import android.app.Activity;
import android.os.Bundle;

final class QqShareRunnable implements Runnable {
    private final Bundle bundle;
    final KcMakeMoneyActivity activity;

    QqShareRunnable(KcMakeMoneyActivity activity, Bundle params) {
        this.activity = activity;
        this.bundle = params;
    }

    @Override
    public final void run() {
        // mContext must be an Activity, otherwise the cast throws ClassCastException.
        this.activity.tencent.shareToQQ((Activity) this.activity.mContext, this.bundle, new QqShareListener( this));
    }
}
