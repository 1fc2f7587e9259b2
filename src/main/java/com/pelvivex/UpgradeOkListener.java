/*
 * Confirm button of the upgrade dialog: it closes the dialog, reads the saved upgrade URL and
 * passes it to SdCardUtil.download with the activity's host context.
 */
package com.pelvivex;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SdCardUtil;

final class UpgradeOkListener
  implements DialogInterface.OnClickListener
{
  final KC2011 activity;

  UpgradeOkListener(KC2011 kc2011)
  {
    activity = kc2011;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    SdCardUtil sdCardUtil = new SdCardUtil(activity.hostContext);
    String upgradeUrl = KcUserConfig.getDataString(activity.hostContext, "JKey_UpgradeUrl");
    sdCardUtil.download(upgradeUrl);
  }
}
