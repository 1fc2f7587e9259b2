/*
 * Clickable text span on the error screen. A logged-in user gets a two-button dialog: one button
 * is handled by MtErrorConfirmListener and the other by MtErrorDialListener, both given the
 * activity's phoneNumber. A user who is not logged in goes straight to the system dialer.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

final class MtErrorSpan extends ClickableSpan {
	final KcMtErrorActivity activity;

	MtErrorSpan(KcMtErrorActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View widget) {
		if (this.activity.isLogin()) {
			this.activity.showYesNoDialog("提示",
					"您可以选择3G网络电话或本地手机拨打客服热线", "3G拨打",
					"手机拨打", new MtErrorConfirmListener(this.activity, this.activity.phoneNumber),
					new MtErrorDialListener(this.activity, this.activity.phoneNumber));
		} else {
			// Same dial intent that MtErrorDialListener builds, used here without asking first.
			Uri uri = Uri.parse("tel:" + this.activity.phoneNumber);
			Intent intent = new Intent("android.intent.action.DIAL", uri);
			this.activity.startActivity(intent);
		}
	}
}
