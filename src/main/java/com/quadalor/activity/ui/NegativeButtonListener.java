/*
 * Click handler for the negative button built by AlertDialogBuilder.create(): it dismisses the
 * dialog first, then calls the builder's negativeListener with BUTTON_NEGATIVE if one is set.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener
  implements View.OnClickListener
{
  private final CustomDialog dialog;
  final AlertDialogBuilder owner;

  NegativeButtonListener(AlertDialogBuilder builder, CustomDialog customDialog)
  {
    this.owner = builder;
    this.dialog = customDialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    if (this.owner.negativeListener != null)
      this.owner.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
