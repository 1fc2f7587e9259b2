/*
 * Click listener on the notice dialog's delete icon that cancels the SystemNoticeDialog, so any
 * cancel listener fires.
 */
package com.quadalor.activity.ui;

import android.view.View;

final class SystemNoticeCancelListener
  implements View.OnClickListener
{
  final SystemNoticeDialog dialog;

  SystemNoticeCancelListener(SystemNoticeDialog noticeDialog)
  {
    this.dialog = noticeDialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.cancel();
  }
}
