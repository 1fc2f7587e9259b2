/*
 * Handles a tap on the hotline: logs an analytics event, reads the stored balance, and either
 * opens the local dialer directly or shows a yes/no dialog whose buttons use
 * CallNumberDialogListener or DialPhoneListener with the same number.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class HotlineClickListener
  implements View.OnClickListener
{
  final KcAboutActivity activity;
  private String phoneNumber = "";

  public HotlineClickListener(KcAboutActivity activity, String phoneNumber)
  {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }

  public final void onClick(View view)
  {
    MobclickAgent.onEvent(this.activity.mContext, "hwHotLineDialClick");
    // A missing or empty stored balance stays 0, which sends even a logged-in user to the local
    // dialer.
    float balance = 0.0F;
    String balanceText = KcUserConfig.getDataString(this.activity.mContext, "BASICBALANCE");
    if ((balanceText != null) && (!balanceText.equals("")))
      balance = Float.parseFloat(balanceText);
    // Without login or with too little balance only the local dialer is offered
    if ((!this.activity.isLogin()) || (balance < 0.15F))
    {
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phoneNumber));
      this.activity.startActivity(intent);
      return;
    }
    String title = this.activity.getResources().getString(R.string.prompt);
    String message = "您可以选择3G网络电话或本地手机拨打客服热线";
    String yesText = "3G拨打";
    String noText = this.activity.getResources().getString(R.string.phone_call);
    CallNumberDialogListener callListener = new CallNumberDialogListener(this.activity, this.phoneNumber);
    DialPhoneListener dialListener = new DialPhoneListener(this.activity, this.phoneNumber);
    // Example: logged in with "0.5" stored gives 0.5, which is not below 0.15, so this dialog
    // appears; yes goes to CallNumberDialogListener and no opens the dialer.
    this.activity.showYesNoDialog(title, message, yesText, noText, callListener, dialListener);
  }
}
