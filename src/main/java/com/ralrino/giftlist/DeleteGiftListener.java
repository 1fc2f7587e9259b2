/*
 * Removes its bound gift from the personal gift list through PersonalGiftAdapter.removeGift when
 * the delete area is tapped.
 */
package com.ralrino.giftlist;

import android.view.View;

class DeleteGiftListener implements View.OnClickListener {

	final PersonalGiftAdapter adapter;
	final AppDetailInfo gift;
	
	DeleteGiftListener(PersonalGiftAdapter adapter, AppDetailInfo gift) {
		this.adapter = adapter;
		this.gift = gift;
	}
	
	@Override
	public void onClick(View v) {
		adapter.removeGift(gift);
	}

}
