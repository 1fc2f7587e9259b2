/*
 * Starts phone registration from KcRegisterActivity. Spaces are stripped from the typed number. A
 * result of five or more characters brings up a progress dialog, a result receiver and an
 * "account/reg" request carrying the phone, the MAC address from KcCoreService and the device
 * model. Shorter input shows a hint toast.
 */
package com.quadalor.activity.service;

import android.os.Build;
import android.view.View;

import com.quadalor.service.KcCoreService;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

final class RegisterClickListener implements View.OnClickListener {



	final KcRegisterActivity activity;


	RegisterClickListener(KcRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(this.activity.mContext, "hnnRegisterClick");
		String phone = this.activity.phoneEdit.getText().toString()
				.replaceAll(" ", "");

		// Only spaces are removed, so "138 00" becomes "13800", which has 5 characters and passes.
		if ((phone != null) && (phone.length() >= 5)) {

			this.activity
					.loadProgressDialog(this.activity.getResources().getString(
							R.string.register_loading_request));

			this.activity.registerRegisterReceiver();
			String macAddress = KcCoreService.getMacAddress(this.activity.mContext);
			Hashtable params = new Hashtable();
			params.put("phone", phone);
			params.put("device_id", macAddress);
			params.put("ptype", Build.MODEL);
			KcCoreService.requstServiceMethod(this.activity.mContext,
					"account/reg", params, "com.kc.logic.register",
					"key");
		} else {

			this.activity.mToast.show(this.activity.getResources()
					.getString(R.string.login_bind_hint_phone), 0);
		}
	}
}
