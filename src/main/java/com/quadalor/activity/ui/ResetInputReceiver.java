/*
 * Receiver that resets the dial input. It clears the number field, updates the speaker image,
 * hides the delete area and then calls refreshDialState.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadalor.base.KcUserConfig;

final class ResetInputReceiver extends BroadcastReceiver {
    final KcDialActivity activity;
    
    ResetInputReceiver(KcDialActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        activity.phoneNumberView.getText().clear();
        // The empty branch leaves the speaker image untouched only when all three hold: no
        // regAwardEnabled with remainingSeconds above 0, the user is logged in, and the stored
        // phone has at least 3 characters. In every other case the image is shown.
        if (!(activity.regAwardEnabled && activity.remainingSeconds > 0L) && activity.isLogin() && KcUserConfig.getDataString(activity.mContext, "PREFS_PHONE_NUMBER").length() >= 3) {
        } else {
            activity.speakerImage.setVisibility(View.VISIBLE);
        }
        activity.deleteLayout.setVisibility(View.INVISIBLE);
        activity.refreshDialState();
    }
}
