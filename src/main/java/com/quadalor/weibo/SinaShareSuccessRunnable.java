/*
 * Finishes a completed Sina share: it shows the success toast through the activity's context,
 * dismisses the progress dialog, then finishes the activity.
 */
package com.quadalor.weibo;

import android.widget.Toast;

import com.sangdh.R;

final class SinaShareSuccessRunnable implements Runnable {
	final WeiboShareActivity activity;

	SinaShareSuccessRunnable(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity.context, activity.context.getResources().getString(R.string.weibo_sina_success), Toast.LENGTH_SHORT).show();
		activity.dismissProgressDialog();
		activity.finish();
	}
}
