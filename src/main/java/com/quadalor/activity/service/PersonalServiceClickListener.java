/*
 * Jumps to in-app target "308" when a network is available, and shows the no-network toast
 * otherwise.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.base.KcNetWorkTools;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

final class PersonalServiceClickListener implements View.OnClickListener {
	final KcPersonalActivity activity;

	PersonalServiceClickListener(KcPersonalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		if (KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			KcUtil.jumpUrl("308", this.activity.mContext, 0, null);
		} else {
			this.activity.mToast.show(this.activity.getResources().getString(R.string.not_network_connon_msg), 0);
		}
	}
}
