/*
 * Login-screen click handler that logs a Umeng event, opens the KC2011 activity and finishes the
 * login screen, so back navigation does not return to it.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

import com.pelvivex.KC2011;
import com.umeng.analytics.MobclickAgent;

final class EpsToKc2011ClickListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;

	EpsToKc2011ClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(activity.mContext, "bwUserEps");
		Intent intent = new Intent(activity, KC2011.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
