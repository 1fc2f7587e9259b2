/*
 * Runnable, started on its own thread by ShareClickListener, that sends the dialog's shareContent
 * through WeiboShareHelper.shareToTencentWeibo.
 */
package com.quadalor.activity.ui;

import com.quadalor.base.CustomLog;
import com.quadalor.weibo.WeiboShareHelper;

final class TencentShareTask
  implements Runnable
{
  final ShareClickListener shareClick;

  TencentShareTask(ShareClickListener shareClickListener)
  {
    this.shareClick = shareClickListener;
  }

  @Override
  public final void run()
  {
    try
    {
      WeiboShareHelper.getInstance().shareToTencentWeibo(this.shareClick.dialog.shareContent);
      // Logged only after the call returns normally; any exception is printed and the task ends.
      CustomLog.i("SHARE", "腾讯微博开始发送");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
