/*
 * When the confirm dialog fires this listener, shows a progress dialog and runs
 * DeleteContactsRunnable on a new thread. Both dialog arguments are ignored, so which button fired
 * is not checked.
 */
package com.quadalor.activity.recommend;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener clickListener;
	DeleteConfirmListener(DeleteClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		clickListener.activity.loadProgressDialog("正在删除联系人信息，请稍后...");
		Runnable r = new DeleteContactsRunnable(this);
		Thread t = new Thread(r);
		t.start();
	}
	
}
