/*
 * Dialog button handler for the upgrade screen: dismisses the dialog first, then hands the URL
 * stored under "JKey_UpgradeUrl" to a new SdCardUtil to download.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SdCardUtil;

final class UpgradeDownloadListener
  implements DialogInterface.OnClickListener
{
  final KcUpgradeActivity activity;

  private UpgradeDownloadListener(KcUpgradeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is unused; it only gives a package-visible way to reach the private
   * constructor.
   */
  UpgradeDownloadListener(KcUpgradeActivity activity, byte unused)
  {
    this(activity);
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    new SdCardUtil(this.activity.mContext).download(KcUserConfig.getDataString(this.activity.mContext, "JKey_UpgradeUrl"));
  }
}
