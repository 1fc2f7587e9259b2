/*
 * Hands the selection on to the invite screen: broadcasts "CLOSE_VIEW", starts KcMsgInviteActivity
 * with the red-packet flag, balance, max count and selected contacts, then finishes this activity.
 */
package com.quadalor.activity.recommend;

import android.content.Intent;
import android.view.View;

final class SendInviteClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;

	SendInviteClickListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("CLOSE_VIEW");
		activity.sendBroadcast(intent);
		// The intent variable is reused; the broadcast sent above carried no extras.
		intent = new Intent(activity.mContext, KcMsgInviteActivity.class);
		intent.putExtra("REDPACKETMSGSNED", true);
		intent.putExtra("balance", activity.balance);
		intent.putExtra("maxcount", activity.maxCount);
		intent.putParcelableArrayListExtra("SELECTCONTACTLIST", activity.selectedContacts);
		activity.startActivity(intent);
		activity.finish();
	}
}
