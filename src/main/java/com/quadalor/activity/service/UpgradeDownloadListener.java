package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SdCardUtil;

final class UpgradeDownloadListener
  implements DialogInterface.OnClickListener
{
  final KcUpgradeActivity activity;

  private UpgradeDownloadListener(KcUpgradeActivity paramKcUpgradeActivity)
  {
    this.activity = paramKcUpgradeActivity;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  UpgradeDownloadListener(KcUpgradeActivity paramKcUpgradeActivity, byte paramByte)
  {
    this(paramKcUpgradeActivity);
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismiss first, then start the download from the URL stored under JKey_UpgradeUrl.
    paramDialogInterface.dismiss();
    new SdCardUtil(this.activity.mContext).download(KcUserConfig.getDataString(this.activity.mContext, "JKey_UpgradeUrl"));
  }
}
