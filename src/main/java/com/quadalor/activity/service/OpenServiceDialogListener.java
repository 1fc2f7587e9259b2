/*
 * Confirm button of the dialog shown by NetworkCheckedClickListener; it reaches the activity
 * through that parent and requests the "open" service.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

final class OpenServiceDialogListener
  implements DialogInterface.OnClickListener
{
  final NetworkCheckedClickListener parent;

  OpenServiceDialogListener(NetworkCheckedClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.parent.activity.requestCallDisplayService("open");
  }
}
