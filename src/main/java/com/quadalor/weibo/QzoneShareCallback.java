/*
 * Moves each Qzone request outcome onto the given activity's UI thread by posting a runnable that
 * carries sendFlag. Success posts QzoneSuccessRunnable, failure posts QzoneFailRunnable and error
 * posts ShareFailNotifier. The runnables read helper to send the broadcast.
 */
package com.quadalor.weibo;

import android.app.Activity;

import com.quadalor.weibo.tencentutil.ResultCallback;

final class QzoneShareCallback implements ResultCallback {
	final WeiboShareHelper helper;
	private final Activity activity;
	private final boolean sendFlag;

	QzoneShareCallback(WeiboShareHelper helper,
			Activity activity, boolean sendFlag) {
		this.helper = helper;
		this.activity = activity;
		this.sendFlag = sendFlag;
	}

	public void onSuccess(Object result) {
		activity.runOnUiThread(new QzoneSuccessRunnable(this,
				sendFlag));
	}

	public void onFailure() {
		activity.runOnUiThread(new QzoneFailRunnable(this,
				sendFlag));
	}

	public void onError() {
		activity.runOnUiThread(new ShareFailNotifier(this,
				sendFlag));
	}

}
