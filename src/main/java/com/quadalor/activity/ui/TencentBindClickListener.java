/*
 * Click listener that starts Tencent authorization for the "txwb" account through
 * WeiboShareHelper, passing KcSigninDialog.
 */
package com.quadalor.activity.ui;

import android.view.View;

import com.quadalor.weibo.WeiboShareHelper;

final class TencentBindClickListener
  implements View.OnClickListener
{
  final KcSigninDialog dialog;

  TencentBindClickListener(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void onClick(View view)
  {
    WeiboShareHelper.getInstance().authorizeTencent(this.dialog, "txwb");
  }
}
