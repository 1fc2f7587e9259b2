package com.quadalor.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/** The text of a call-log row: opens the details of that entry and hides the lead bar. */
final class CallLogItemClickListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final int index;

	CallLogItemClickListener(CallLogAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(adapter.context, "deRecordClick");
		adapter.openCallDetails(index);
		adapter.container.setVisibility(View.GONE);
	}
}
