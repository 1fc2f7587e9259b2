/*
 * Sets the information list's selection to the position equal to its item count, which places it
 * at its end.
 */
package com.quadalor.activity.service;

final class InformationScrollToBottomTask implements Runnable {
	final KcInformationActivity activity;

	InformationScrollToBottomTask(KcInformationActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.listView.setSelection(this.activity.listView.getCount());
	}
}
