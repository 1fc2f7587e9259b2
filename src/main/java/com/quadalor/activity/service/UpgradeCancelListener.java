package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SdCardUtil;

final class UpgradeCancelListener
  implements DialogInterface.OnClickListener
{
  final KcAboutActivity activity;

  private UpgradeCancelListener(KcAboutActivity paramKcAboutActivity)
  {
    this.activity = paramKcAboutActivity;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  UpgradeCancelListener(KcAboutActivity paramKcAboutActivity, byte paramByte)
  {
    this(paramKcAboutActivity);
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Downloads the upgrade package from the stored JKey_UpgradeUrl.
    new SdCardUtil(this.activity.mContext).download(KcUserConfig.getDataString(this.activity.mContext, "JKey_UpgradeUrl"));
  }
}
