/*
 * Dialog button handler that opens the system dialer with the stored number filled in, using
 * ACTION_DIAL, which does not place the call itself.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MtErrorDialListener implements android.content.DialogInterface.OnClickListener {
	final KcMtErrorActivity activity;
	private String phoneNumber;

	public MtErrorDialListener(KcMtErrorActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = "";
		// The empty default is overwritten at once, so a null argument becomes the text "tel:null"
		// at click time.
		this.phoneNumber = phoneNumber;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// A number of 12345 yields the URI tel:12345.
		Uri uri = Uri.parse("tel:" + this.phoneNumber);
		Intent intent = new Intent("android.intent.action.DIAL", uri);
		this.activity.startActivity(intent);
	}
}
