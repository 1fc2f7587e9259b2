/*
 * Dialog button handler that opens the system dialer with "tel:" plus the stored number;
 * ACTION_DIAL only fills in the number and leaves placing the call to the user.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneListener
  implements DialogInterface.OnClickListener
{
  final KcAboutActivity activity;
  private String phoneNumber = "";

  public DialPhoneListener(KcAboutActivity activity, String phoneNumber)
  {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phoneNumber));
    this.activity.startActivity(intent);
  }
}
