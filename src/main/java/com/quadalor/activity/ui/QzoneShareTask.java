/*
 * Runnable, started on its own thread by ShareClickListener, that shares the sign-in dialog's
 * shareContent through WeiboShareHelper.shareToQzone.
 */
package com.quadalor.activity.ui;

import com.quadalor.base.CustomLog;
import com.quadalor.weibo.WeiboShareHelper;

final class QzoneShareTask
  implements Runnable
{
  final ShareClickListener shareClick;

  QzoneShareTask(ShareClickListener shareClickListener)
  {
    this.shareClick = shareClickListener;
  }

  @Override
  public final void run()
  {
    try
    {
      WeiboShareHelper.getInstance().shareToQzone(this.shareClick.dialog, this.shareClick.dialog.shareContent);
      // Logged only after the share call returns without throwing; any exception is printed and
      // the task ends.
      CustomLog.i("SHARE", "腾讯空间开始发送");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
