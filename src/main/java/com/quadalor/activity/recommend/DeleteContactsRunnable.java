/*
 * Worker-thread body that hands the activity's context, handler and selected contacts to
 * KcUtil.deleteContacts. It neither dismisses the progress dialog nor finishes the activity
 * itself.
 */
package com.quadalor.activity.recommend;

import com.quadalor.util.KcUtil;

final class DeleteContactsRunnable implements Runnable {
	
	final DeleteConfirmListener confirmListener;

	DeleteContactsRunnable(DeleteConfirmListener confirmListener) {
		super();
		this.confirmListener = confirmListener;
	}

	@Override	
	public final void run() {
		KcUtil.deleteContacts(confirmListener.clickListener.activity.mContext, confirmListener.clickListener.activity.mBaseHandler,
				confirmListener.clickListener.activity.selectedContacts);
	}
}
