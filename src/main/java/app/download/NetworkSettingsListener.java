/*
 * Opens the device settings so the user can connect to a network. Above API 10 it opens the
 * general settings screen, otherwise the wireless settings screen. It uses the owner's
 * package-private context.
 */
package app.download;

import android.content.Intent;
import android.os.Build;
import android.view.View;

final class NetworkSettingsListener implements View.OnClickListener {
	final ProgressButtonListener progressButtonListener;

	NetworkSettingsListener(
			ProgressButtonListener progressButtonListener) {
		this.progressButtonListener = progressButtonListener;
	}

	public final void onClick(View view) {
		if (Build.VERSION.SDK_INT > 10) {
			this.progressButtonListener.context.startActivity(new Intent(
					"android.settings.SETTINGS"));
		} else {
			this.progressButtonListener.context.startActivity(new Intent(
					"android.settings.WIRELESS_SETTINGS"));
		}
	}
}
