/*
 * Click listener that opens WeiboShareHelper's share web view, passing KcSigninDialog as its
 * argument.
 */
package com.quadalor.activity.ui;

import android.view.View;

import com.quadalor.weibo.WeiboShareHelper;

final class WeiboBindClickListener
  implements View.OnClickListener
{
  final KcSigninDialog dialog;

  WeiboBindClickListener(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void onClick(View view)
  {
    WeiboShareHelper.getInstance();
    WeiboShareHelper.openShareWebView(this.dialog);
  }
}
