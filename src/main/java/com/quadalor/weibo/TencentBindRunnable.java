/*
 * BindReceiver starts this on a new thread for the Tencent bind action; its run method performs no
 * work.
 */
package com.quadalor.weibo;

final class TencentBindRunnable implements Runnable {
	final BindReceiver receiver;

	TencentBindRunnable(BindReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
	}

}
