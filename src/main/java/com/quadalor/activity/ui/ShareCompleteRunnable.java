/*
 * Runnable run when sharing completes: it records which share flag applied, dismisses the progress
 * dialog, shows a success toast, logs, and finishes KcSigninDialog.
 */
package com.quadalor.activity.ui;

import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

final class ShareCompleteRunnable
  implements Runnable
{
  final KcSigninDialog dialog;

  ShareCompleteRunnable(KcSigninDialog signinDialog)
  {
    this.dialog = signinDialog;
  }

  @Override
  public final void run()
  {
    // bakShareJudge wins over shareJudge, so at most one of the two preference keys is set to
    // true.
    if (this.dialog.bakShareJudge)
      KcUserConfig.setData(this.dialog.context, "bak_share_judge", true);
    else if (this.dialog.shareJudge)
      KcUserConfig.setData(this.dialog.context, "share_judge", true);
    this.dialog.dismissProgressDialog();
    Toast.makeText(KcApplication.getContext(), this.dialog.getResources().getString(R.string.weibo_sina_success), 0).show();
    CustomLog.i("SHARE", "onComplete is coming!");
    this.dialog.finish();
  }
}
