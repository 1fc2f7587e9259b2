/*
 * Shows the share success toast with the WebViewActivity as context, then finishes that activity;
 * it must run on a thread with a Looper, such as the UI thread.
 */
package com.quadalor.weibo;

import android.widget.Toast;

import com.sangdh.R;

final class ShareSuccessRunnable implements Runnable {
	final WebViewActivity activity;

	ShareSuccessRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, activity.getString(R.string.weibo_fx_suc), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
