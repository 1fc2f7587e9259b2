/*
 * Default cancel listener installed by AlertDialogBuilder; on cancel it dismisses the dialog that
 * was cancelled.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final AlertDialogBuilder owner;

  DialogCancelListener(AlertDialogBuilder alertDialogBuilder, byte b)
  {
    this.owner = alertDialogBuilder;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface)
  {
    dialogInterface.dismiss();
  }
}
