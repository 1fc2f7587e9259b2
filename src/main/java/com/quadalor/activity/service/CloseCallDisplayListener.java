/*
 * Dialog button handler that finishes the call display screen and then calls KcUtil.jumpUrl with
 * "200" on the activity's context.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

final class CloseCallDisplayListener
  implements DialogInterface.OnClickListener
{
  final KcCallDisplayActivity activity;

  CloseCallDisplayListener(KcCallDisplayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
    KcUtil.jumpUrl("200", this.activity.mContext, 0, null);
  }
}
