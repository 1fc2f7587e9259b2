/*
 * Click handler that sends a "stop" request for the call display service through the activity when
 * a network is available; otherwise only the no-network toast is shown and nothing is sent.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;

final class StopServiceClickListener
  implements View.OnClickListener
{
  final KcCallDisplayActivity activity;

  StopServiceClickListener(KcCallDisplayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext))
      this.activity.requestCallDisplayService("stop");
    else
      this.activity.mToast.show(this.activity.getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
  }
}
