/*
 * Handles KcSigninDialog's share button. It checks the network, then that at least one account is
 * bound, then that at least one share toggle is on. It then starts one background thread for each
 * target that is both bound and toggled on. Each failed check shows a short toast and stops.
 */
package com.quadalor.activity.ui;

import android.view.View;
import android.widget.Toast;

import com.pelvivex.AppConfig;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.weibo.KcWeiBoActivity;
import com.quadalor.weibo.WeiboShareHelper;
import com.sangdh.R;

final class ShareClickListener
  implements View.OnClickListener
{
  final KcSigninDialog dialog;

  ShareClickListener(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void onClick(View view)
  {
    if (!KcNetWorkTools.isNetworkAvailable(this.dialog.context))
    {
      Toast.makeText(this.dialog.context, AppConfig.networkUnavailableMsg, 0).show();
      return;
    }
    // The bind check uses the static sinaBound flag for one target and WeiboShareHelper login
    // state for "qzone" and "txwb".
    if ((!KcWeiBoActivity.sinaBound) && (!WeiboShareHelper.getInstance().isLoggedIn("qzone")) && (!WeiboShareHelper.getInstance().isLoggedIn("txwb")))
    {
      Toast.makeText(this.dialog.context, this.dialog.getString(R.string.weibo_bind_roof), 0).show();
      return;
    }
    if ((KcUserConfig.getDataBoolean(this.dialog.context, "share_sina", false)) || (KcUserConfig.getDataBoolean(this.dialog.context, "share_tencent", false)) || (KcUserConfig.getDataBoolean(this.dialog.context, "share_qqzone", false)))
    {
      // Each target needs both conditions: for example, with share_sina and share_tencent on but
      // only sinaBound true, just SinaShareTask starts.
      if ((KcWeiBoActivity.sinaBound) && (KcUserConfig.getDataBoolean(this.dialog.context, "share_sina", false)))
        new Thread(new SinaShareTask(this)).start();
      if ((WeiboShareHelper.getInstance().isLoggedIn("txwb")) && (KcUserConfig.getDataBoolean(this.dialog.context, "share_tencent", false)))
        new Thread(new TencentShareTask(this)).start();
      if ((WeiboShareHelper.getInstance().isLoggedIn("qzone")) && (KcUserConfig.getDataBoolean(this.dialog.context, "share_qqzone", false)))
        new Thread(new QzoneShareTask(this)).start();
      return;
    }
    // Reached when an account is bound but every share_* toggle is off.
    Toast.makeText(this.dialog.context, this.dialog.getString(R.string.weibo_share_roof), 0).show();
  }
}
