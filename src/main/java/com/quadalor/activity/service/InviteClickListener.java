/*
 * Opens KcMsgInviteActivity from KcRedPacketShareActivity with the balance, the share count as
 * "maxcount" and the selected contacts. It then records action 3034 with the current time in
 * seconds.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recommend.KcMsgInviteActivity;
import com.quadalor.base.db.provider.KcAction;

final class InviteClickListener implements View.OnClickListener {
	final KcRedPacketShareActivity activity;


	private InviteClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	InviteClickListener(KcRedPacketShareActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * 点击邀请好友
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.mContext, KcMsgInviteActivity.class);
		intent.putExtra("REDPACKETMSGSNED", true);
		intent.putExtra("balance",activity.balance);
		intent.putExtra("maxcount",activity.shareNum);
		intent.putParcelableArrayListExtra("SELECTCONTACTLIST",
				activity.selectedContacts);
		activity.startActivity(intent);
		// Recorded after the activity is started; the time is cut to whole seconds, so 1000500 ms
		// is sent as "1000".
		KcAction.insertAction(3034, "001",
				String.valueOf(System.currentTimeMillis() / 1000), "0",
				activity.mContext);
	}
}
