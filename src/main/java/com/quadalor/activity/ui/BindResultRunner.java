/*
 * Runnable that records the error from a ShareException as a binding hint in WeiboShareHelper,
 * then dismisses the progress dialog and finishes KcSigninDialog.
 */
package com.quadalor.activity.ui;

final class BindResultRunner
  implements Runnable
{
  final KcSigninDialog dialog;
  private final com.quadalor.weibo.api.ShareException bindResult;

  BindResultRunner(KcSigninDialog dialog2, com.quadalor.weibo.api.ShareException bindResult2)
  {
    this.dialog = dialog2;
    this.bindResult = bindResult2;
  }

  @Override
  public final void run()
  {
    com.quadalor.weibo.WeiboShareHelper.getInstance().putBindingHint(this.bindResult.getError(), true);
    this.dialog.dismissProgressDialog();
    this.dialog.finish();
  }
}
