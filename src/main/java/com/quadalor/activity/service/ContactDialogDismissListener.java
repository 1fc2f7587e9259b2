package com.quadalor.activity.service;

import android.content.DialogInterface;

final class ContactDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final KcBakContactActivity activity;

  ContactDialogDismissListener(KcBakContactActivity paramKcBakContactActivity)
  {
    this.activity = paramKcBakContactActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The flag is cleared together with dismissing bakDialog so the two stay in step. Both access
    // helpers then run in this order.
    this.activity.dialogShowing = false;
    this.activity.bakDialog.dismiss();
    KcBakContactActivity.access$4700(this.activity);
    KcBakContactActivity.access$4800(this.activity);
  }
}
