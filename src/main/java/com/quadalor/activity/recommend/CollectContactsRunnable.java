/*
 * Worker-thread body for CollectClickListener: passes the selected contacts with the activity's
 * handler and context to KcCommonContactHistory.insertContact, and finishes the activity only
 * after that call returns.
 */
package com.quadalor.activity.recommend;

import com.quadalor.base.db.provider.KcCommonContactHistory;

final class CollectContactsRunnable implements Runnable {

	final CollectClickListener collectListener;

	CollectContactsRunnable(CollectClickListener collectListener) {
		super();
		this.collectListener = collectListener;
	}

	@Override
	public final void run() {
			KcCommonContactHistory.insertContact(collectListener.activity.selectedContacts, collectListener.activity.mBaseHandler,
					collectListener.activity.mContext);
			collectListener.activity.finish();
	}
	
}
