/*
 * Handles the find-password entry on the personal screen when a network is available. Bind type
 * "mo" or "voice" opens the error screen with link code 410; any other type opens the
 * reset-password screen. With no network it shows a toast.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class PersonalFindPwdListener implements View.OnClickListener {
	final KcPersonalActivity activity;

	PersonalFindPwdListener(KcPersonalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		MobclickAgent.onEvent(this.activity.mContext, "hjFindPsw");
		if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			Intent intent = new Intent();
			// The bind type comes from the activity's field, not from stored config, so that field
			// must be non-null here.
			if (this.activity.bindType.equals("mo") || this.activity.bindType.equals("voice")) {
				intent.setClass(this.activity.mContext, KcMtErrorActivity.class);
				intent.putExtra("link", "410");
			} else {
				intent.setClass(this.activity.mContext, KcResetPwdActivity.class);
			}
			this.activity.startActivity(intent);
			return;
		}
		this.activity.mToast.show(this.activity.getResources().getString(R.string.not_network_connon_msg), 0);
	}
}
