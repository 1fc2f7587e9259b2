package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	WirelessSettingsListener(Context context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(i);
		
	}
}
