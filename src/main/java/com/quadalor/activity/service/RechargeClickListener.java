/*
 * Click handler that records the recharge analytics event, finishes the favourable screen and then
 * calls KcUtil.jumpUrl with "200", the same call CloseCallDisplayListener makes.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

final class RechargeClickListener
  implements View.OnClickListener
{
  final KcFavourableActivity activity;

  RechargeClickListener(KcFavourableActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    MobclickAgent.onEvent(this.activity.mContext, "giRechargeClick");
    this.activity.finish();
    KcUtil.jumpUrl("200", this.activity.mContext, 0, null);
  }
}
