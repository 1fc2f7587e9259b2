package com.quadalor.adapter;

import android.view.View;

import com.quadalor.activity.ui.ActionSheetDialog;
import com.quadalor.util.DialUtil;
import com.umeng.analytics.MobclickAgent;

/** "Call" of the call-log menu: closes the menu and dials the pressed row's number. */
final class CallLogMenuListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final String name;
	private final String location;
	private final ActionSheetDialog dialog;

	CallLogMenuListener(CallLogAdapter adapter, String number, String name, String location, ActionSheetDialog dialog) {
		this.adapter = adapter;
		this.number = number;
		this.name = name;
		this.location = location;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		MobclickAgent.onEvent(adapter.context, "dhLongClickDialClick");
		if (number != null) {
			DialUtil.dialWithCheck(name, number, location, adapter.context);
		}
	}
}
