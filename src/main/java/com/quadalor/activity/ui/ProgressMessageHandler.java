/*
 * Handler callback for LoadingProgressDialog: on any message it copies the dialog's message text
 * into titleView, if that view exists.
 */
package com.quadalor.activity.ui;

import android.os.Handler;
import android.os.Message;

final class ProgressMessageHandler
  implements Handler.Callback
{
  final LoadingProgressDialog dialog;

  ProgressMessageHandler(LoadingProgressDialog progressDialog)
  {
    this.dialog = progressDialog;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    if (this.dialog.titleView != null)
      this.dialog.titleView.setText(this.dialog.message);
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
