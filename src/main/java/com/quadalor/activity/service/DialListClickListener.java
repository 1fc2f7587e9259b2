package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.base.KcNetWorkTools;
import com.quadalor.util.DialUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class DialListClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;


	DialListClickListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}


	/**
	 * The analytics event is sent before the network check, so clicks made offline are still
	 * counted.
	 */
	@Override
	public final void onClick(View view) {

		// 判断是否网络可用
		MobclickAgent.onEvent(this.activity.mContext,
				"hhiCheckDialListClick");
		if (!KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			this.activity.mToast.show(
					this.activity.getResources().getString(
							R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			return;
		}

		// The call log needs a login. When there is no account, the call log is not
		// opened.
		if (!this.activity.isLogin()) {
			return;
		}
		DialUtil.openCallLog(this.activity.mContext);
	}
}
