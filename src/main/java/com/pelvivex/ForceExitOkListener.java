/*
 * Confirm button of the upgrade dialog: it always dismisses the dialog, and if the stored upgrade
 * setting equals "force" it also exits the app through KcApplication.
 */
package com.pelvivex;

import android.content.DialogInterface;

import com.quadalor.base.KcUserConfig;

 final class ForceExitOkListener implements DialogInterface.OnClickListener {
	final KC2011 activity;

	 ForceExitOkListener(KC2011 KC2011) {
		activity= KC2011;
	
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		if (KcUserConfig.getDataString(activity.hostContext, "JKey_UpgradeMandatory")
				.equals("force"))
			KcApplication.getInstance().exit();
	}
}
