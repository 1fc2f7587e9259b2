/*
 * Refreshes the information list on request. It then asks for more data while fewer items are
 * loaded than the stored total.
 */
package com.quadalor.activity.service;

import com.quadalor.base.KcUserConfig;
import com.tencent.mm.ui.OnRefreshAdapterDataListener;

final class InformationRefreshListener implements OnRefreshAdapterDataListener {
	final KcInformationActivity activity;

	InformationRefreshListener(KcInformationActivity activity) {
		this.activity = activity;
	}

	public final void refreshData() {
		this.activity.refreshList();
		// With 6 rows and a stored total of 10, 6 - 1 = 5 is below 10, so message 10 goes to the
		// handler. When the stored total is unset, it is 0 and no message is sent.
		if (this.activity.listView.getCount() - 1 < KcUserConfig.getDataInt(this.activity.mContext, "jkey_richmessage_all_no", 0)) {
			this.activity.mBaseHandler.sendEmptyMessage(10);
		}
	}
}
