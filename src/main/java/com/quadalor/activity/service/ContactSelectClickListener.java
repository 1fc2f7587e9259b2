/*
 * Opens KcContactsSelectActivity from KcRedPacketShareActivity, passing a true REDPACKCONTACT
 * flag, the activity's shareNum and its balance.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

final class ContactSelectClickListener implements View.OnClickListener {
	final KcRedPacketShareActivity activity;


	ContactSelectClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击选择联系人
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity.mContext, KcContactsSelectActivity.class);
		intent.putExtra("REDPACKCONTACT", true);
		// shareNum goes under the key "number"; InviteClickListener sends the same value as
		// "maxcount".
		intent.putExtra("number", activity.shareNum);
		intent.putExtra("balance",activity.balance);
		activity.startActivity(intent);
	}
}
