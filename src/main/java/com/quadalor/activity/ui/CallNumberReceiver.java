/*
 * Receiver that puts the broadcast's "callNumber" extra into the dial field. It shows the dial
 * pad, sets the text, focuses the field and places the cursor after the last character.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class CallNumberReceiver extends BroadcastReceiver {
	final KcDialActivity activity;
    
    CallNumberReceiver(KcDialActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
    	activity.dialpad.setVisibility(View.VISIBLE);
    	String number = intent.getStringExtra("callNumber");
        activity.phoneNumberView.setText(number);
        activity.phoneNumberView.requestFocus();
        // Senders must supply a "callNumber" string, because its length is used to position the
        // cursor.
        activity.phoneNumberView.setSelection(number.length());
    }
}
