/*
 * Dialog button handler that closes the about screen, calls KcUtil.jumpUrl with "000", then starts
 * a background CallNumberBroadcastTask, which reads phoneNumber from this listener after its
 * delay.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

final class CallNumberDialogListener
  implements DialogInterface.OnClickListener
{
  final KcAboutActivity activity;
  String phoneNumber = "";

  public CallNumberDialogListener(KcAboutActivity activity, String phoneNumber)
  {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
    KcUtil.jumpUrl("000", this.activity.mContext, 0, null);
    new Thread(new CallNumberBroadcastTask(this)).start();
  }
}
