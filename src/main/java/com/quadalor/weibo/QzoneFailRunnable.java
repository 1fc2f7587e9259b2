/*
 * Posted to the UI thread for a failed Qzone request; it broadcasts QZONE_SEND_FAL only when
 * sendFlag is true.
 */
package com.quadalor.weibo;

final class QzoneFailRunnable implements Runnable {
	final QzoneShareCallback parent;
	private final boolean sendFlag;
	
	QzoneFailRunnable(QzoneShareCallback parent,boolean sendFlag){
    	this.parent=parent;
    	this.sendFlag=sendFlag;
    }

	public void run() {
		if (sendFlag) {
			parent.helper.sendBroadcastAction("android.intent.action.QZONE_SEND_FAL");
		}
	}
}
