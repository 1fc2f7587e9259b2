/*
 * Dialog choice from launchItem's update prompt that skips the update and starts the installed
 * package through MoreAppAdapter.launchPackage.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

final class OpenAppListener implements DialogInterface.OnClickListener {
	final MoreAppAdapter adapter;
	PackageInfo packageInfo;
	
	public OpenAppListener(MoreAppAdapter adapter, PackageInfo packageInfo){
		this.adapter=adapter;
		this.packageInfo=packageInfo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.launchPackage(packageInfo);
	}
}
