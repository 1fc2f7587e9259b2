/*
 * Dialog button handler for QQSdkActivity that opens the system wireless settings page. It starts
 * the settings intent through the Context given at construction rather than through the activity,
 * and does the same whichever button was pressed.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsDialogListener implements DialogInterface.OnClickListener{

	final QQSdkActivity activity;
	private final Context context;

	WirelessSettingsDialogListener(QQSdkActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(mIntent);// 直接进入手机中的无线网络设置界面
	}

}
