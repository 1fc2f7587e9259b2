package com.jalmetix.v200;

import android.content.DialogInterface;

import com.jalmetix.webshop.component.JZADDetail;

/** Leaves the app unsaved. */
public class DismissFavoriteListener implements DialogInterface.OnClickListener {
	private JZADDetail detail;

	public DismissFavoriteListener(JZADDetail detail) {
		this.detail = detail;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
