/*
 * Toggles the share_tencent preference and its icon in KcSigninDialog, but only while
 * WeiboShareHelper reports "txwb" logged in; otherwise it shows the weibo_bind_roof toast and
 * changes nothing.
 */
package com.quadalor.activity.ui;

import android.view.View;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.base.KcUserConfig;
import com.quadalor.weibo.WeiboShareHelper;
import com.sangdh.R;

final class TencentShareToggleListener
  implements View.OnClickListener
{
  final KcSigninDialog dialog;

  TencentShareToggleListener(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void onClick(View view)
  {
    if (WeiboShareHelper.getInstance().isLoggedIn("txwb"))
    {
      // The icon follows the new state: the tencent drawable when sharing turns off, tencent_share
      // when it turns on.
      if (KcUserConfig.getDataBoolean(this.dialog.context, "share_tencent", false))
      {
        this.dialog.tencentShareIcon.setImageDrawable(this.dialog.getResources().getDrawable(R.drawable.tencent));
        KcUserConfig.setData(this.dialog.context, "share_tencent", false);
      }
      else
      {
        this.dialog.tencentShareIcon.setImageDrawable(this.dialog.getResources().getDrawable(R.drawable.tencent_share));
        KcUserConfig.setData(this.dialog.context, "share_tencent", true);
      }
    }
    else
      Toast.makeText(KcApplication.getContext(), this.dialog.getString(R.string.weibo_bind_roof), 0).show();
  }
}
