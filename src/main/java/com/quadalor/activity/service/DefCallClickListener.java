package com.quadalor.activity.service;

import android.view.View;

final class DefCallClickListener
  implements View.OnClickListener
{
  final KcDefCallActivity activity;

  DefCallClickListener(KcDefCallActivity paramKcDefCallActivity)
  {
    this.activity = paramKcDefCallActivity;
  }

  public final void onClick(View paramView)
  {
    // Hands the click to the activity's handler as message 10.
    this.activity.mBaseHandler.sendEmptyMessage(10);
  }
}
