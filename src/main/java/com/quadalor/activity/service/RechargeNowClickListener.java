/*
 * Logs a recharge click, finishes KcSearchBalanceActivity and then calls KcUtil.jumpUrl with link
 * "200" and the activity's context. RechargeNowDirectClickListener does the same with "308".
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

final class RechargeNowClickListener implements View.OnClickListener {

	final KcSearchBalanceActivity activity;

    RechargeNowClickListener(KcSearchBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.mContext, "hhhRechargeNowClick");
        this.activity.finish();
        KcUtil.jumpUrl("200", this.activity.mContext, 0, null);
    }
}
