/*
 * Opens the detail page for one personal gift's app id, with the same 308 argument that
 * GiftClickListener passes, then reports the click with the gift's app id and report key. The app
 * id is used here without an emptiness check.
 */
package com.ralrino.giftlist;

import android.view.View;

class GiftDetailListener implements View.OnClickListener {

	final PersonalGiftAdapter adapter;
	final AppDetailInfo gift;
	
	GiftDetailListener(PersonalGiftAdapter adapter, AppDetailInfo gift){
		this.adapter = adapter;
		this.gift = gift;
	}
	
	@Override
	public void onClick(View v) {
		adapter.sdk.openGameDetail(adapter.activity,
				gift.getAppId(),
				gift.getRptKey(),
				"308");
		
		GameInfo info = new GameInfo();
		info.setGameName(gift.getAppId());
		info.setRptKey(gift.getRptKey());
		
		ReportManager.getInstance().reportClick(
				new GiftDetailCallback(this),
				adapter.activity,
				info);
	}

}
