/*
 * Click handler for manual contact recovery: logs an analytics event and, only when isLogin passes
 * with the renew prompt, posts message 4 to the activity's handler.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class RecoveryContactClickListener
  implements View.OnClickListener
{
  final KcBakContactActivity activity;

  RecoveryContactClickListener(KcBakContactActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    MobclickAgent.onEvent(this.activity.mContext, "grHandRecoveryClick");
    if (this.activity.isLogin(R.string.renew_login_prompt))
      this.activity.mBaseHandler.sendEmptyMessage(4);
  }
}
