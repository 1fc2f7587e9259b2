/*
 * Receives the Qzone and Tencent send result broadcasts for WeiboShareActivity. Each of the four
 * actions dismisses the progress dialog and shows a toast for its platform. Only a success also
 * finishes the activity, so after a failure the user stays on the share screen with their text and
 * can send again. Other actions are ignored.
 */
package com.quadalor.weibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sangdh.R;

final class ShareResultReceiver extends BroadcastReceiver {
	final WeiboShareActivity activity;

	ShareResultReceiver(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.QZONE_SEND_SUC")) {
			// The dialog is dismissed before finish so it is not left attached to a closing
			// activity.
			activity.dismissProgressDialog();
			Toast.makeText(context, context.getResources().getString(R.string.weibo_qqspace_success),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (intent.getAction().equals("android.intent.action.QZONE_SEND_FAL")) {
			activity.dismissProgressDialog();
			Toast.makeText(context, context.getResources().getString(R.string.weibo_qqspace_fail), Toast.LENGTH_SHORT)
					.show();
		} else if (intent.getAction().equals("android.intent.action.TENCENT_SEND_SUC")) {
			activity.dismissProgressDialog();
			Toast.makeText(context, context.getResources().getString(R.string.weibo_tengxun_success), Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		} else if (intent.getAction().equals("android.intent.action.TENCENT_SEND_FAL")) {
			activity.dismissProgressDialog();
			Toast.makeText(context, context.getResources().getString(R.string.weibo_tengxun_fail), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
