/*
 * Handles the change-password entry on the personal screen. It needs a network and a passing
 * checkLogin. Bind type "mo" or "voice" opens the error screen with link code 411, where the
 * find-password path uses 410; any other type opens the reset-password screen.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class PersonalResetPwdClickListener implements View.OnClickListener {
	final KcPersonalActivity activity;

	PersonalResetPwdClickListener(KcPersonalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		MobclickAgent.onEvent(this.activity.mContext, "h3GhangePsw");
		if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			// When checkLogin fails, the method returns without showing anything of its own.
			if (this.activity.checkLogin()) {
				Intent intent = new Intent();
				// Logs the bind type used for the routing decision below.
				CustomLog.i("DGK", "bind_type" + this.activity.bindType);
				if (this.activity.bindType.equals("mo") || this.activity.bindType.equals("voice")) {
					intent.setClass(this.activity.mContext, KcMtErrorActivity.class);
					intent.putExtra("link", "411");
				} else {
					intent.setClass(this.activity.mContext, KcResetPwdActivity.class);
				}
				this.activity.startActivity(intent);
				return;
			}
			return;
		}
		this.activity.mToast.show(this.activity.getResources().getString(R.string.not_network_connon_msg), 0);
	}
}
