package com.quadalor.adapter;

import android.view.View;

import com.quadalor.util.DialUtil;
import com.umeng.analytics.MobclickAgent;

/** The call area of a call-log row: hides the lead bar and dials the row's number. */
final class CallLogInfoClickListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final String name;
	private final String location;

	CallLogInfoClickListener(CallLogAdapter adapter, String number, String name, String location) {
		this.adapter = adapter;
		this.number = number;
		this.name = name;
		this.location = location;
	}

	@Override
	public final void onClick(View view) {
		adapter.container.setVisibility(View.GONE);
		MobclickAgent.onEvent(adapter.context, "dfRecordDialClick");
		if (number != null) {
			DialUtil.dialWithCheck(name, number, location, adapter.context);
		}
	}
}
