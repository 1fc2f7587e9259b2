/*
 * Handler callback that drives TencentAuthView's loading indicator: message what 0 hides it, and
 * any other value shows it unless the activity is finishing.
 */
package com.quadalor.weibo.tencentutil;

import android.os.Handler;
import android.os.Message;

final class AuthMessageHandler implements Handler.Callback {
	final TencentAuthView activity;

	AuthMessageHandler(TencentAuthView authView) {
		activity = authView;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.hideLoading();
			break;
		default:
			if (!activity.isFinishing())
				activity.showLoading();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
