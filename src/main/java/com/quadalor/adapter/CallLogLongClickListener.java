package com.quadalor.adapter;

import android.view.View;

/** Long press on a call-log row: offers "call" and "delete record"; consumes the press. */
final class CallLogLongClickListener implements View.OnLongClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final String name;
	private final String location;

	CallLogLongClickListener(CallLogAdapter adapter, String number, String name, String location) {
		this.adapter = adapter;
		this.number = number;
		this.name = name;
		this.location = location;
	}

	@Override
	public final boolean onLongClick(View view) {
		adapter.showCallLogMenu(number, name, location);
		adapter.container.setVisibility(View.GONE);
		return true;
	}
}
