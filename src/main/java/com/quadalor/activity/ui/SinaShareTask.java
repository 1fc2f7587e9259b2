/*
 * Runnable started by ShareClickListener that posts the dialog's shareContent through its
 * sinaWeibo object, passing the dialog as the second argument.
 */
package com.quadalor.activity.ui;

import com.quadalor.base.CustomLog;

import java.io.IOException;
import java.net.MalformedURLException;

final class SinaShareTask
  implements Runnable
{
  final ShareClickListener shareClick;

  SinaShareTask(ShareClickListener shareClickListener)
  {
    this.shareClick = shareClickListener;
  }

  @Override
  public final void run()
  {
    try
    {
      this.shareClick.dialog.sinaWeibo.share(this.shareClick.dialog.shareContent, this.shareClick.dialog);
      // Logged only when share returns normally; URL, I/O and ShareException failures are printed
      // and end the task.
      CustomLog.i("SHARE", "新浪开始发送");
      return;
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return;
    }
    catch (com.quadalor.weibo.api.ShareException e)
    {
      e.printStackTrace();
    }
  }
}
