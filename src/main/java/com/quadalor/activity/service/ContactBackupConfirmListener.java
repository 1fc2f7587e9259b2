/*
 * Confirms a contact backup: with at least one contact it posts message 5, swaps in a fresh
 * broadcast receiver and sends the contacts to "contacts/backup"; with none it closes bakDialog,
 * resets bakState to 0 and shows a toast.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.widget.Toast;

import com.quadalor.base.KcHttpTools;
import com.quadalor.base.bakcontact.ContactSync;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.Hashtable;

final class ContactBackupConfirmListener
  implements DialogInterface.OnClickListener
{
  final KcBakContactActivity activity;

  private ContactBackupConfirmListener(KcBakContactActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this package-visible constructor only forwards to the private
   * one.
   */
  ContactBackupConfirmListener(KcBakContactActivity activity, byte unused)
  {
    this(activity);
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (KcHttpTools.getContactsCount(this.activity.mContext) > 0)
    {
      this.activity.mBaseHandler.sendEmptyMessage(5);
      // Called before kcBroadcastReceiver is replaced, while the field still refers to the earlier
      // receiver.
      this.activity.unregisterKcBroadcast();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.kc.logic.backup_conacts");
      this.activity.kcBroadcastReceiver = this.activity.new KcBroadcastReceiver();
      this.activity.registerReceiver(this.activity.kcBroadcastReceiver, filter);
      Hashtable params = new Hashtable();
      params.put("vcard_contacts", ContactSync.getInstance().getBakContactData(this.activity.mContext));
      // The reply comes back under the same action the receiver was just registered for, so
      // registration has to happen before this request.
      KcCoreService.requstServiceMethod(this.activity.mContext, "contacts/backup", params, "com.kc.logic.backup_conacts", "auto");
      return;
    }
    if (this.activity.bakDialog != null)
      this.activity.bakDialog.dismiss();
    this.activity.bakState = 0;
    this.activity.mToast.show(this.activity.getResources().getString(R.string.bak_contact_null_ornot), Toast.LENGTH_SHORT);
  }
}
