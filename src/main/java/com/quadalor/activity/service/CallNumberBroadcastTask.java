package com.quadalor.activity.service;

import android.content.Intent;

final class CallNumberBroadcastTask
  implements Runnable
{
  final CallNumberDialogListener parent;

  CallNumberBroadcastTask(CallNumberDialogListener paramCallNumberDialogListener)
  {
    this.parent = paramCallNumberDialogListener;
  }

  public final void run()
  {
    try
    {
      // Waits 500 ms off the UI thread. If interrupted, the stack trace is printed and the
      // broadcast still goes out.
      Thread.sleep(500L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    Intent localIntent = new Intent();
    localIntent.putExtra("callNumber", this.parent.phoneNumber);
    localIntent.setAction("com.jalveto.action.setcallphone");
    this.parent.activity.sendBroadcast(localIntent);
  }
}
