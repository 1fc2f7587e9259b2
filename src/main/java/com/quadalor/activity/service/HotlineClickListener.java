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

  public HotlineClickListener(KcAboutActivity paramKcAboutActivity, String paramString)
  {
    this.activity = paramKcAboutActivity;
    this.phoneNumber = paramString;
  }

  public final void onClick(View paramView)
  {
    // The click is counted before either branch, so both paths are recorded.
    MobclickAgent.onEvent(this.activity.mContext, "hwHotLineDialClick");
    // A missing or empty BASICBALANCE stays 0, which is below the 0.15 threshold, so the local
    // dialer is used.
    float f = 0.0F;
    String str1 = KcUserConfig.getDataString(this.activity.mContext, "BASICBALANCE");
    if ((str1 != null) && (!str1.equals("")))
      f = Float.parseFloat(str1);
    // Without login or with too little balance only the local dialer is offered
    if ((!this.activity.isLogin()) || (f < 0.15F))
    {
      Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phoneNumber));
      this.activity.startActivity(localIntent);
      return;
    }
    String str2 = this.activity.getResources().getString(R.string.prompt);
    String str3 = "您可以选择3G网络电话或本地手机拨打客服热线";
    String str4 = "3G拨打";
    String str5 = this.activity.getResources().getString(R.string.phone_call);
    // Both choices get the same number: the first button goes through the app's call flow, the
    // second opens the local dialer.
    CallNumberDialogListener localCallNumberDialogListener = new CallNumberDialogListener(this.activity, this.phoneNumber);
    DialPhoneListener localDialPhoneListener = new DialPhoneListener(this.activity, this.phoneNumber);
    this.activity.showYesNoDialog(str2, str3, str4, str5, localCallNumberDialogListener, localDialPhoneListener);
  }
}
