/*
 * Click handler that asks the call display service to "cancel" through the activity when a network
 * is available; otherwise it shows the no-network toast and sends no request.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;

final class CancelRenewalClickListener
  implements View.OnClickListener
{
  final KcCallDisplayActivity activity;

  CancelRenewalClickListener(KcCallDisplayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    CustomLog.i("KcCallDisplayActivity", "显示是否不再续费...");
    if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext))
      this.activity.requestCallDisplayService("cancel");
    else
      this.activity.mToast.show(this.activity.getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
  }
}
