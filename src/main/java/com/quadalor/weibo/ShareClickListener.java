/*
 * Handles the share button of WeiboShareActivity. After a network check it reads the target
 * platform from shareArgs[1], stores it in the activity's platform field and picks a sharing path.
 * Sina, Tencent Weibo and Qzone share directly when CallLogUtil.sdkVersion is 8 or more and use a
 * dialog otherwise; renrenw always uses dialog 2.
 */
package com.quadalor.weibo;

import android.view.View;
import android.widget.Toast;

import com.pelvivex.AppConfig;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.util.CallLogUtil;
import com.quadalor.util.KcUtil;

final class ShareClickListener implements View.OnClickListener {
	final WeiboShareActivity activity;

	ShareClickListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With no network a toast appears and platform keeps its previous value.
		if (!KcNetWorkTools.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context, AppConfig.networkUnavailableMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		// Any value not matched below leaves the click without effect.
		if (activity.shareArgs[1].equals("sina")) {
			activity.platform = "sina";
			if (CallLogUtil.sdkVersion >= 8) {
				activity.shareToSina();
				CustomLog.i("SHARE", "新浪分享-1");
			} else {
				activity.showSinaShareDialog();
			}
		} else if (activity.shareArgs[1].equals("tengxun")) {
			activity.platform = "tengxun";
			if (CallLogUtil.sdkVersion >= 8) {
				// ShareResultReceiver dismisses this progress indicator when the Tencent or Qzone
				// send result broadcast arrives.
				activity.showSendingProgress();
				WeiboShareHelper.getInstance().shareToTencentWeibo(activity.contentEdit.getText().toString());
				CustomLog.i("SHARE", "腾讯微博分享-1");
			} else {
				activity.showDialog(2);
			}
		} else if (activity.shareArgs[1].equals("renrenw")) {
			activity.platform = "renrenw";
			activity.showDialog(2);
		} else if (activity.shareArgs[1].equals("qqkj")) {
			activity.platform = "qqkj";

			if (CallLogUtil.sdkVersion >= 8) {
				activity.showSendingProgress();
				WeiboShareHelper.getInstance().shareToQzone(activity, activity.contentEdit.getText().toString());
				CustomLog.i("SHARE", "腾讯分享-1");
			} else {
				activity.showDialog(2);
			}
		}
	}
}
