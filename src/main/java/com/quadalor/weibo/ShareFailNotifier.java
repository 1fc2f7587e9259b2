/*
 * Holds a flag. When the flag is true, it has the QzoneShareCallback's helper broadcast the Qzone
 * send failure action, which ShareResultReceiver shows as a toast; when false it does nothing.
 */
package com.quadalor.weibo;

final class ShareFailNotifier implements Runnable {
	private final boolean failed;

	final QzoneShareCallback dispatcher;

	ShareFailNotifier(QzoneShareCallback dispatcher, boolean failed) {
		this.dispatcher = dispatcher;
		this.failed = failed;
	}

	@Override
	public final void run() {
		if (failed) {
			dispatcher.helper.sendBroadcastAction("android.intent.action.QZONE_SEND_FAL");
		}
	}
}
