/*
 * Same as RechargeNowClickListener, with the same event name, but it jumps to link "308" after
 * finishing KcSearchBalanceActivity.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

final class RechargeNowDirectClickListener implements View.OnClickListener {

	final KcSearchBalanceActivity activity;


    RechargeNowDirectClickListener(KcSearchBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.mContext, "hhhRechargeNowClick");
        // The screen is finished before the jump is requested.
        this.activity.finish();
        KcUtil.jumpUrl("308", this.activity.mContext, 0, null);
    }
}
