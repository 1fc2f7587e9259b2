/*
 * Handles the bind-again button. It requires a non-empty verification code, then shows a progress
 * dialog, starts the timeout task and sends bind_phone with the code and the phone number saved
 * earlier.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.service.KcCoreService;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

final class RebindSubmitListener implements View.OnClickListener {
	final KcRebindActivity activity;

	RebindSubmitListener(KcRebindActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MobclickAgent.onEvent(this.activity.mContext, "hpqBindAgainClick");
		// The code is not trimmed, so a single space counts as non-empty and is sent.
		String input = this.activity.codeInput.getText().toString();
		if (input == null || input.length() == 0) {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.bind_input_proving), 0);
			return;
		}
		this.activity.loadProgressDialog(this.activity.getResources().getString(R.string.bind_loading_ask));
		this.activity.showTimeoutTask();
		Hashtable<String, String> hashtable = new Hashtable<String, String>();
		hashtable.put("code", input);
		// phoneNumber must already be set by RebindGetCodeListener, because Hashtable rejects null
		// values.
		hashtable.put("phone", this.activity.phoneNumber);
		KcCoreService.requstServiceMethod(this.activity.mContext, "user/bind_phone", hashtable, "com.kc.logic.bind_new_phone", "uid");
	}
}
