/*
 * Runnable started by CallNumberDialogListener that waits half a second, then broadcasts the
 * parent's phone number as the "callNumber" extra.
 */
package com.quadalor.activity.service;

import android.content.Intent;

final class CallNumberBroadcastTask
  implements Runnable
{
  final CallNumberDialogListener parent;

  CallNumberBroadcastTask(CallNumberDialogListener parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(500L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    Intent intent = new Intent();
    intent.putExtra("callNumber", this.parent.phoneNumber);
    intent.setAction("com.jalveto.action.setcallphone");
    this.parent.activity.sendBroadcast(intent);
  }
}
