/*
 * Dialog button handler on the about screen that dismisses the dialog and then starts a download
 * through SdCardUtil.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SdCardUtil;

final class UpgradeCancelListener
  implements DialogInterface.OnClickListener
{
  final KcAboutActivity activity;

  private UpgradeCancelListener(KcAboutActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  UpgradeCancelListener(KcAboutActivity activity, byte unused)
  {
    this(activity);
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Downloads the upgrade package from the stored JKey_UpgradeUrl.
    new SdCardUtil(this.activity.mContext).download(KcUserConfig.getDataString(this.activity.mContext, "JKey_UpgradeUrl"));
  }
}
