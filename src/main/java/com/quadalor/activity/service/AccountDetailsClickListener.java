/*
 * Opens the account details page in KcHtmlActivity when a view on KcSearchBalanceActivity is
 * clicked, but only if a network is available. The page URL is read from the stored config under
 * "account_details" and is passed with a fixed title as intent extras.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

final class AccountDetailsClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;


	AccountDetailsClickListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		// 判断是否网络可用
		if (!KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			// Without a network, the click only shows a short toast and no page is started.
			this.activity.mToast.show(
					this.activity.getResources().getString(
							R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			return;
		}

		Intent intent = new Intent();
		String url = KcUserConfig.getDataString(this.activity.mContext,
				"account_details");
		CustomLog.i("KcSearchBalanceActivity", "urlTo=" + url);
		intent.putExtra("flag", "false");
		intent.putExtra("url", url);
		intent.putExtra("title", "3G 收支明细");
		intent.setClass(this.activity.mContext, KcHtmlActivity.class);

		this.activity.startActivity(intent);
	}
}
