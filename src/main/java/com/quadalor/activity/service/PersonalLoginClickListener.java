/*
 * Opens the login screen from the personal screen when a network is available, and shows the
 * no-network toast otherwise. Either way it first records an analytics event.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class PersonalLoginClickListener implements View.OnClickListener {
	final KcPersonalActivity activity;

	PersonalLoginClickListener(KcPersonalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		MobclickAgent.onEvent(this.activity.mContext, "hoLoginAccount");
		if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			Intent intent = new Intent();
			intent.setClass(this.activity.mContext, KcLoginActivity.class);
			this.activity.startActivity(intent);
			return;
		}
		this.activity.mToast.show(this.activity.getResources().getString(R.string.not_network_connon_msg), 0);
	}
}
