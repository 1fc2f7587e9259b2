/*
 * Click listener that finishes the given KcSigninDialog when its view is clicked.
 */
package com.quadalor.activity.ui;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final KcSigninDialog dialog;

  CloseClickListener(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.finish();
  }
}
