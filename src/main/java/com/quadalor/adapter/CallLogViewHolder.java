package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Caches the views of a call-log row (layout kc_calllog_list_item). */
final class CallLogViewHolder {
	final CallLogAdapter adapter;
	LinearLayout textLayout;
	LinearLayout moreInfoLayout;
	ImageView callTypeIcon;
	TextView titleText;
	TextView contentText;
	TextView localText;
	ImageView listButton;
	TextView moreInfoText;
	ImageView moreInfoIcon;

	CallLogViewHolder(CallLogAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
