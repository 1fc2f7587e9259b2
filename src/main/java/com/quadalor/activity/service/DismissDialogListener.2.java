package com.quadalor.activity.service;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final NetworkCheckedClickListener parent;

  DismissDialogListener(NetworkCheckedClickListener paramNetworkCheckedClickListener)
  {
    this.parent = paramNetworkCheckedClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only dismisses the dialog. No request is sent and no state changes.
    paramDialogInterface.dismiss();
  }
}
