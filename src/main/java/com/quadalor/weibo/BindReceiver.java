/*
 * Listens for the Tencent and Qzone bind broadcast actions. For either one it calls
 * WeiboShareHelper.checkWeiboDisappear on the receiving thread, then starts a new thread running
 * the matching bind task. That task reaches the activity through this receiver. Other actions are
 * ignored.
 */
package com.quadalor.weibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BindReceiver extends BroadcastReceiver {
	final KcWeiBoActivity activity;

	BindReceiver(KcWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.WEIBO_BIND_TENCENT")) {
			WeiboShareHelper.getInstance().checkWeiboDisappear();
			new Thread(new TencentBindRunnable(this)).start();
		} else if (intent.getAction().equals("android.intent.action.WEIBO_BIND_Qzone")) {
			WeiboShareHelper.getInstance().checkWeiboDisappear();
			new Thread(new QzoneBindRunnable(this)).start();
		}
	}
}
