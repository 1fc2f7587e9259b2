/*
 * Click handler for a call button on a notice dialog: it closes the dialog, then asks the tab
 * activity to call the name and number given at construction.
 */
package com.pelvivex;

import android.view.View;

import com.quadalor.activity.ui.SystemNoticeDialog;

final class DialogCallClickListener implements View.OnClickListener {
	final KC2011 activity;
	private SystemNoticeDialog dialog;
	private String number = null;
	private String name = null;
	
	public DialogCallClickListener(KC2011 kC2011,String name, String number, SystemNoticeDialog dialog) {
		activity= kC2011;
		this.name = name;
		this.number = number;
		this.dialog = dialog;
	}

	@Override
	public  final void onClick(View v) {
		dialog.dismiss();
		activity.callNumber(name, number);

	}

}
