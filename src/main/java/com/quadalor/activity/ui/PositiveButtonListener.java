/*
 * Click handler for the positive button built by AlertDialogBuilder.create(): it dismisses the
 * dialog first, then calls the builder's positiveListener with BUTTON_POSITIVE if one is set.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener
  implements View.OnClickListener
{
  private final CustomDialog dialog;
  final AlertDialogBuilder owner;

  PositiveButtonListener(AlertDialogBuilder builder, CustomDialog customDialog)
  {
    this.owner = builder;
    this.dialog = customDialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    if (this.owner.positiveListener != null)
      this.owner.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
