package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

final class LoginPromptListener implements DialogInterface.OnClickListener{
	private final Context context;
	
	LoginPromptListener(Context context) {
		this.context = context;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, KcWelcomeNewLoginActivity.class);
		context.startActivity(intent);
	}
}
