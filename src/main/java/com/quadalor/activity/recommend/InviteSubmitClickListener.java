package com.quadalor.activity.recommend;

import android.view.View;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

/**
 * Sends the current message text and the selected contacts' numbers, in selection order, to
 * submitInvite.
 */
final class InviteSubmitClickListener implements View.OnClickListener {
	
	final KcMsgInviteActivity activity;

	InviteSubmitClickListener(KcMsgInviteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final ArrayList<String> mobiles = new ArrayList<String>();
		for (int index = 0; index < activity.selectedContacts.size(); index++) {
			mobiles.add(((KcContactItem) activity.selectedContacts.get(index)).phoneNumber);
		}
		activity.submitInvite(activity.messageContentView.getText().toString(), mobiles);
	}
}
