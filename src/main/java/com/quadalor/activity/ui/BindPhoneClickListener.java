/*
 * Click handler that logs the "duBindClick" analytics event through MobclickAgent and then starts
 * KcWelcomeBindPhoneActivity. The activity is launched from the dial activity that owns this
 * listener.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.umeng.analytics.MobclickAgent;

final class BindPhoneClickListener implements View.OnClickListener {
    final KcDialActivity activity;
    
    BindPhoneClickListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
    	MobclickAgent.onEvent(activity.mContext, "duBindClick");
		Intent intent = new Intent(activity.mContext, KcWelcomeBindPhoneActivity.class);
		activity.startActivity(intent);
    }
}
