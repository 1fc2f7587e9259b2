/*
 * Click handler that logs the "dtDialRegClick" analytics event. It then starts
 * KcWelcomeNewMainActivity from the dial activity, with the boolean extra "showTitle" set to true.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.umeng.analytics.MobclickAgent;

final class RegisterClickListener implements View.OnClickListener {
    final KcDialActivity activity;
    
    RegisterClickListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
    	MobclickAgent.onEvent(activity.mContext, "dtDialRegClick");
		Intent intent = new Intent(activity.mContext, KcWelcomeNewMainActivity.class);
		intent.putExtra("showTitle", true);
		activity.startActivity(intent);
    }
    
}
