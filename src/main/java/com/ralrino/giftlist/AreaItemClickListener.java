/*
 * Handles taps on online area rows. If the tapped view's tag is an ActivityItem with a game name,
 * it opens that game's detail through the adapter's GameUtils and then reports the click;
 * otherwise it shows a short toast.
 */
package com.ralrino.giftlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class AreaItemClickListener implements View.OnClickListener {

	final OnlineAreaAdapter adapter;
	
	AreaItemClickListener(OnlineAreaAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		ActivityItem ai = null;
		if (v.getTag() instanceof ActivityItem) {
			ai = (ActivityItem) v.getTag();
		}
		// A tag that is not an ActivityItem leaves ai null, so it reaches the toast branch just as
		// an empty game name does.
		if (null != ai && !TextUtils.isEmpty(ai.getGameName())) {

			adapter.sdk.openGameDetail(adapter.activity,
					ai.getGameName(),
					ai.getRptKey(),
					null);

			GameInfo info = new GameInfo();
			info.setGameName(ai.getGameName());
			info.setRptKey(ai.getRptKey());
			
			// 点击上报
			ReportManager.getInstance().reportClick(
					new AreaItemClickCallback(this),
					adapter.activity,
					info);
		} else {
			Toast.makeText(adapter.activity, "什么都没有发生~", Toast.LENGTH_SHORT).show();
		}
	}

}
