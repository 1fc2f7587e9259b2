package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.quadalor.service.KcCoreService;
import com.sangdh.R;

final class ContactRenewConfirmListener
  implements DialogInterface.OnClickListener
{
  final KcBakContactActivity activity;

  private ContactRenewConfirmListener(KcBakContactActivity paramKcBakContactActivity)
  {
    this.activity = paramKcBakContactActivity;
  }

  ContactRenewConfirmListener(KcBakContactActivity paramKcBakContactActivity, byte paramByte)
  {
    this(paramKcBakContactActivity);
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.loadProgressDialog(this.activity.getResources().getString(R.string.bak_loading_contact));
    // The progress dialog cannot be cancelled, so the user cannot back out while the download
    // request runs.
    this.activity.mProgressDialog.setCancelable(false);
    // Same receiver swap as for backup. The renew_contacts action must match the one given to
    // requstServiceMethod, which is sent no parameters.
    this.activity.unregisterKcBroadcast();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.kc.logic.renew_contacts");
    this.activity.kcBroadcastReceiver = this.activity.new KcBroadcastReceiver();
    this.activity.registerReceiver(this.activity.kcBroadcastReceiver, localIntentFilter);
    KcCoreService.requstServiceMethod(this.activity.mContext, "contacts/down", null, "com.kc.logic.renew_contacts", "auto");
  }
}
