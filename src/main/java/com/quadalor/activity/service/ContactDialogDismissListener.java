package com.quadalor.activity.service;

import android.content.DialogInterface;

final class ContactDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final KcBakContactActivity activity;

  ContactDialogDismissListener(KcBakContactActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // The flag is cleared together with dismissing bakDialog so the two stay in step. The state is then reset
    // and the counts shown again.
    this.activity.dialogShowing = false;
    this.activity.bakDialog.dismiss();
    this.activity.resetBakState();
    this.activity.refreshContactInfo();
  }
}
