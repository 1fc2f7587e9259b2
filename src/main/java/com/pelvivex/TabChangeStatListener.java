/*
 * Records an analytics event for each switch to one of the four known tabs; any other tab id is
 * not logged.
 */
package com.pelvivex;

import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;

final class TabChangeStatListener implements TabHost.OnTabChangeListener
{
  final KC2011 activity;

  TabChangeStatListener(KC2011 kc2011)
  {
    activity = kc2011;
  }

  @Override
  public final void onTabChanged(String tabId)
  {
    // Events are filed under the application context held by KC2011.
    if ("dial".equals(tabId))
      MobclickAgent.onEvent(KC2011.appContext, "ddDialTabClick");
    else if ("contact".equals(tabId))
      MobclickAgent.onEvent(KC2011.appContext, "eeContactTabClick");
    else if ("recharge".equals(tabId))
      MobclickAgent.onEvent(KC2011.appContext, "ffRechargeTabClick");
    else if ("more".equals(tabId))
      MobclickAgent.onEvent(KC2011.appContext, "ggMoreTabClick");
  }
}
