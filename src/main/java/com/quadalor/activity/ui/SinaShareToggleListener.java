/*
 * Toggles the share_sina preference and its icon in KcSigninDialog, but only while sinaBound is
 * true; otherwise it shows the weibo_bind_roof toast and changes nothing.
 */
package com.quadalor.activity.ui;

import android.view.View;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.base.KcUserConfig;
import com.quadalor.weibo.KcWeiBoActivity;
import com.sangdh.R;

final class SinaShareToggleListener
  implements View.OnClickListener
{
  final KcSigninDialog dialog;

  SinaShareToggleListener(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void onClick(View view)
  {
    if (KcWeiBoActivity.sinaBound)
    {
      // The icon follows the new state: the sina drawable when sharing turns off, sina_share when
      // it turns on.
      if (KcUserConfig.getDataBoolean(this.dialog.context, "share_sina", false))
      {
        this.dialog.sinaShareIcon.setImageDrawable(this.dialog.getResources().getDrawable(R.drawable.sina));
        KcUserConfig.setData(this.dialog.context, "share_sina", false);
      }
      else
      {
        this.dialog.sinaShareIcon.setImageDrawable(this.dialog.getResources().getDrawable(R.drawable.sina_share));
        KcUserConfig.setData(this.dialog.context, "share_sina", true);
      }
    }
    else
      Toast.makeText(KcApplication.getContext(), this.dialog.getString(R.string.weibo_bind_roof), 0).show();
  }
}
