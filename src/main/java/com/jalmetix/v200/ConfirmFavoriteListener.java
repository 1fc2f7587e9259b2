package com.jalmetix.v200;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalmetix.webshop.component.JZADDetail;

/** Saves the app in the user's store. */
public class ConfirmFavoriteListener implements DialogInterface.OnClickListener {
	private JZADDetail detail;
	private AppInfo app;

	public ConfirmFavoriteListener(JZADDetail detail, AppInfo app, Activity activity) {
		this.detail = detail;
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		JZADDetail.getDataLoader(detail).saveStore(app);
		dialog.dismiss();
		JZADDetail.dispatchSendUpdateMessage(detail);
	}
}
