/*
 * Switches the invite list between the selected contacts and visibleContacts, keeping the mode in
 * the toggle button's tag and swapping its arrow image.
 */
package com.quadalor.activity.recommend;

import android.view.View;

import com.sangdh.R;

final class ToggleListClickListener implements View.OnClickListener {

	final KcMsgInviteActivity activity;
	ToggleListClickListener(KcMsgInviteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only the tag "down" shows the selection. Any other tag, including none, shows
		// visibleContacts and sets the tag to "down".
		if ("down".equals(activity.upDownButton.getTag())) {
			activity.refreshContactList(activity.selectedContacts);
			activity.upDownButton.setTag("up");
			activity.upDownButton.setImageResource(R.drawable.up_img);
		} else {
			activity.refreshContactList(activity.visibleContacts);
			activity.upDownButton.setTag("down");
			activity.upDownButton.setImageResource(R.drawable.down_img);
		}
	}
}
