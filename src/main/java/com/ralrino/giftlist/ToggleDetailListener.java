/*
 * Flips the hidden info layout of one personal gift row between GONE and VISIBLE on each tap. A
 * layout that is INVISIBLE is left as it is, because only those two states are tested.
 */
package com.ralrino.giftlist;

import android.view.View;

class ToggleDetailListener implements View.OnClickListener {

	final PersonalGiftAdapter adapter;
	final PersonalGiftHolder holder;
	
	ToggleDetailListener(PersonalGiftAdapter adapter, PersonalGiftHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (holder.hiddenInfoLayout.getVisibility() == View.GONE) {
			holder.hiddenInfoLayout
					.setVisibility(View.VISIBLE);
		} else if (holder.hiddenInfoLayout.getVisibility() == View.VISIBLE) {
			holder.hiddenInfoLayout
					.setVisibility(View.GONE);
		}
	}

}
