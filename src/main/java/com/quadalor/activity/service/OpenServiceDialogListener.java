package com.quadalor.activity.service;

import android.content.DialogInterface;

final class OpenServiceDialogListener
  implements DialogInterface.OnClickListener
{
  final NetworkCheckedClickListener parent;

  OpenServiceDialogListener(NetworkCheckedClickListener paramNetworkCheckedClickListener)
  {
    this.parent = paramNetworkCheckedClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Sends the "open" request. The dialog is not dismissed explicitly here.
    this.parent.activity.requestCallDisplayService("open");
  }
}
