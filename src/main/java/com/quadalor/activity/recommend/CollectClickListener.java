/*
 * With at least one contact selected, shows a progress dialog and starts CollectContactsRunnable
 * on a new thread to store them; with none, the click does nothing.
 */
package com.quadalor.activity.recommend;

import android.view.View;

final class CollectClickListener implements View.OnClickListener {

	final KcContactsSelectActivity activity;
	CollectClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedContacts.size() > 0) {
			activity.loadProgressDialog("正在收藏联系人，请稍后...");
			Runnable r = new CollectContactsRunnable(this);
			Thread t = new Thread(r);
			t.start();
		}
	}
}
