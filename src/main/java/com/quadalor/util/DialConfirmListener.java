package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;

final class DialConfirmListener implements DialogInterface.OnClickListener {
	private final String calledName;
	private final String calledNum;
	private final String localName;
	private final Context context;
	
	DialConfirmListener(String calledName, String calledNum, String localName, Context context) {
		this.calledName = calledName;
		this.calledNum = calledNum;
		this.localName = localName;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		DialUtil.placeCall(calledName, calledNum, localName, context);
	}
}
