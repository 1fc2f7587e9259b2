/*
 * Copies the "verificationCode" extra of each broadcast it receives into the verification code
 * field of the KcWelcomeBindPhoneActivity it was created with.
 */
package com.quadalor.activity.sildingscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsCodeReceiver extends BroadcastReceiver {
	
	final KcWelcomeBindPhoneActivity activity;
	
	SmsCodeReceiver(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.verificationCodeInput.setText(intent.getStringExtra("verificationCode"));
		return;
	}
}
