package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;

final class BindPhoneListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	BindPhoneListener(Context context) {
		this.context = context;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, KcWelcomeBindPhoneActivity.class);
		context.startActivity(intent);
	}
}
