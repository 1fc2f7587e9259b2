/*
 * Runs on the thread BindReceiver starts for the Qzone bind action and shares to Qzone from that
 * activity with empty content.
 */
package com.quadalor.weibo;

final class QzoneBindRunnable implements Runnable {
	final BindReceiver receiver;

	QzoneBindRunnable(BindReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		WeiboShareHelper.getInstance().shareToQzone(receiver.activity, "");
	}
}
