/*
 * Posted to the UI thread after a successful Qzone request; when sendFlag is true it broadcasts
 * QZONE_SEND_SUC and logs the success.
 */
package com.quadalor.weibo;

import com.quadalor.base.CustomLog;

final class QzoneSuccessRunnable implements Runnable {
	final QzoneShareCallback parent;
	private final boolean sendFlag;
    QzoneSuccessRunnable(QzoneShareCallback parent,boolean sendFlag){
    	this.parent=parent;
    	this.sendFlag=sendFlag;
    }

	public void run() {
		if (sendFlag) {
			parent.helper.sendBroadcastAction("android.intent.action.QZONE_SEND_SUC");
			CustomLog.i("SHARE", "onSuccess");
		}
	}
}
