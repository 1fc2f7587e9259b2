/*
 * Dialog button handler on the welcome main screen that opens the system wireless settings page
 * through Settings.ACTION_WIRELESS_SETTINGS. It does the same for any button and leaves the
 * current activity open.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {

	final KcWelcomeNewMainActivity activity;

	WirelessSettingsClickListener(KcWelcomeNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(mIntent);// 直接进入手机中的无线网络设置界面
	}

}
