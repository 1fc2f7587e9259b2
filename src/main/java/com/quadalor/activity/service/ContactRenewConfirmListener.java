/*
 * Confirms restoring contacts: shows a non-cancellable progress dialog, replaces the activity's
 * broadcast receiver with one for the renew action and requests "contacts/down" with no
 * parameters.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.quadalor.service.KcCoreService;
import com.sangdh.R;

final class ContactRenewConfirmListener
  implements DialogInterface.OnClickListener
{
  final KcBakContactActivity activity;

  private ContactRenewConfirmListener(KcBakContactActivity activity)
  {
    this.activity = activity;
  }

  ContactRenewConfirmListener(KcBakContactActivity activity, byte unused)
  {
    this(activity);
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.loadProgressDialog(this.activity.getResources().getString(R.string.bak_loading_contact));
    // Set right after the dialog is created, so the user can't dismiss it while the download
    // request runs.
    this.activity.mProgressDialog.setCancelable(false);
    this.activity.unregisterKcBroadcast();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.kc.logic.renew_contacts");
    this.activity.kcBroadcastReceiver = this.activity.new KcBroadcastReceiver();
    this.activity.registerReceiver(this.activity.kcBroadcastReceiver, filter);
    // The action passed here matches the filter registered just above, which is why the receiver
    // is set up first.
    KcCoreService.requstServiceMethod(this.activity.mContext, "contacts/down", null, "com.kc.logic.renew_contacts", "auto");
  }
}
