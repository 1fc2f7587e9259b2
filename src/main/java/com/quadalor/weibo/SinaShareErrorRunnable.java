/*
 * Passes the ShareException's error value to WeiboShareHelper.handleShareError with true, then
 * dismisses the progress dialog and leaves the share activity open.
 */
package com.quadalor.weibo;

import com.quadalor.weibo.auth.ShareException;

final class SinaShareErrorRunnable implements Runnable {
	final WeiboShareActivity activity;

	private final ShareException error;

	SinaShareErrorRunnable(WeiboShareActivity activity, ShareException error) {
		this.activity = activity;
		this.error = error;
	}
	@Override
	public final void run() {
		WeiboShareHelper.getInstance().handleShareError(error.getError(), true);
		activity.dismissProgressDialog();
	}
}
