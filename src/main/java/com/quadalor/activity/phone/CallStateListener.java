package com.quadalor.activity.phone;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state while a screen waits for a call (the bind screen's callback to
 * the number being bound): when a call rings, the given message goes to the screen's handler with
 * the calling number as obj.
 */
public final class CallStateListener extends PhoneStateListener {
	private final Handler handler;
	private final int ringingMessage;

	public CallStateListener(Handler handler, int ringingMessage) {
		this.handler = handler;
		this.ringingMessage = ringingMessage;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			handler.obtainMessage(ringingMessage, incomingNumber).sendToTarget();
		}
	}
}
