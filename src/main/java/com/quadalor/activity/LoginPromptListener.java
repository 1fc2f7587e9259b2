package com.quadalor.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

/**
 * OK of the "log in first" prompt of KcBaseActivity.isLogin(int): opens the login screen (the same
 * job as com.quadalor.util.LoginPromptListener does for DialUtil).
 */
final class LoginPromptListener implements DialogInterface.OnClickListener {
	final KcBaseActivity activity;

	LoginPromptListener(KcBaseActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, KcWelcomeNewLoginActivity.class));
	}
}
