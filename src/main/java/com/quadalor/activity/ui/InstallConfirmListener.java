/*
 * One of the two choices in the update dialog that ItemClickListener shows: it opens the local
 * file at apkPath through the adapter's plugin launcher.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	final ItemClickListener parent;
	private final String apkPath;
	
	InstallConfirmListener(ItemClickListener parent, String apkPath){
		this.parent = parent;
		this.apkPath = apkPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.openPlugin(apkPath, parent.adapter.activity.mContext);
	}
}
