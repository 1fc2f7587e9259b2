/*
 * Handles taps on gift rows. For a view tagged with an AppDetailInfo that has an app id, it
 * reports the click and then opens that app's detail, passing 308 as the last argument. An empty
 * app id shows a toast instead.
 */
package com.ralrino.giftlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class GiftClickListener implements View.OnClickListener {

	final GiftAdapter adapter;
	
	GiftClickListener(GiftAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		AppDetailInfo i = null;
		// Views without an AppDetailInfo tag leave i null and are ignored without any feedback.
		if (v.getTag() instanceof AppDetailInfo) {
			i = (AppDetailInfo) v.getTag();
		}
		if (null != i) {
			if (!TextUtils.isEmpty(i.getAppId())) {
				GameInfo info = new GameInfo();
				info.setGameName(i.getAppId());
				info.setRptKey(i.getRptKey());
				ReportManager.getInstance().reportClick(
						new GiftClickCallback(this),
						adapter.activity,
						info);
				adapter.sdk.openGameDetail(adapter.activity,
						i.getAppId(),
						i.getRptKey(),
						"308");
			} else {
				Toast.makeText(adapter.activity, "什么都没有发生~", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
