/*
 * Click handler for the manual contact backup button: records an analytics event, then, only when
 * the activity reports a login, posts message 3 to the activity's handler.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class BackUpContactClickListener
  implements View.OnClickListener
{
  final KcBakContactActivity activity;

  BackUpContactClickListener(KcBakContactActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    MobclickAgent.onEvent(this.activity.mContext, "gqHandBackUpClick");
    if (this.activity.isLogin(R.string.bakup_login_prompt))
      this.activity.mBaseHandler.sendEmptyMessage(3);
  }
}
