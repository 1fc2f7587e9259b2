/*
 * When the dialog is cancelled, quits the whole app if the stored upgrade setting equals "force";
 * otherwise cancelling only closes the dialog.
 */
package com.pelvivex;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;

 final class ForceExitCancelListener implements
		DialogInterface.OnCancelListener {
	 final KC2011 activity;

	ForceExitCancelListener(KC2011 KC2011) {
		activity= KC2011;
	
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (KcUserConfig.getDataString(activity.hostContext, "JKey_UpgradeMandatory")
				.equals("force"))
			KcApplication.getInstance().exit();

	}

}
