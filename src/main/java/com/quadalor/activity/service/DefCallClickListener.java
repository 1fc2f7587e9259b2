/*
 * Click handler that only posts message 10 to the default call activity's handler and leaves the
 * work to it.
 */
package com.quadalor.activity.service;

import android.view.View;

final class DefCallClickListener
  implements View.OnClickListener
{
  final KcDefCallActivity activity;

  DefCallClickListener(KcDefCallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.mBaseHandler.sendEmptyMessage(10);
  }
}
