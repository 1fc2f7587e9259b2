/*
 * Background task started by MtErrorConfirmListener that waits, then broadcasts the confirm
 * listener's callNumber under the setcallphone action.
 */
package com.quadalor.activity.service;

import android.content.Intent;

final class MtErrorDelayedCallTask implements Runnable {
	final MtErrorConfirmListener confirmListener;

	MtErrorDelayedCallTask(MtErrorConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public final void run() {
		try {
			// Sleeps 500 ms on its own thread. An interruption is only logged, and the broadcast
			// is still sent.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("callNumber", this.confirmListener.callNumber);
		intent.setAction("com.jalveto.action.setcallphone");
		// Sent through the activity, which finish was already called on by the confirm listener.
		this.confirmListener.activity.sendBroadcast(intent);
	}
}
