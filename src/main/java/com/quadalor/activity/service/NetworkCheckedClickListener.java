package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;

final class NetworkCheckedClickListener
  implements View.OnClickListener
{
  final KcCallDisplayActivity activity;

  NetworkCheckedClickListener(KcCallDisplayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The confirm dialog is shown with the open and dismiss listeners only when a network is available.
    // Otherwise only a toast appears.
    if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext))
      this.activity.showOpenServiceDialog(new OpenServiceDialogListener(this), new DismissDialogListener(this));
    else
      this.activity.mToast.show(this.activity.getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
  }
}
