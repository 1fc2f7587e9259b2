/*
 * Handles a tap on an item in the detail screen: reads the list index from the tapped view's icon
 * tag, logs the click with a report key chosen by mode, starts the click report through
 * ReportManager and then closes the activity.
 */
package com.ralrino.giftlist;

import android.view.View;
import android.widget.ImageView;

import com.ralrino.activity.UGDetailActivity;

import java.util.List;

// 详情界面
public class DetailItemClickListener implements View.OnClickListener {
	
	final UGDetailActivity activity;
	final List items;
	
	public DetailItemClickListener(UGDetailActivity activity, List list) {
		
		this.activity = activity;
		items = list;
		
	}
	
	@Override // 详情界面
	public void onClick(View v) {
		
		ImageView imv_icon = (ImageView)GameUtils.getInstance().findView(activity, "imv_icon", v);
		// The icon's tag must be an Integer index into items; a null tag throws a
		// NullPointerException on unboxing.
		final GameInfo gameInfo = (GameInfo)items.get((Integer)imv_icon.getTag());
    	if(UGDetailActivity.isModeReport(activity)) {
    		// 根据运行模式选择上报key
    		String rptkey = "305";
    		// Mode 2 gives 315; mode 1 and every other value keep the default 305.
    		switch(AppConfig.mode) {
    		case 1:
    			rptkey = "305";
    			break;
    		case 2:
    			rptkey = "315";
    			break;
    		}
    		GameUtils.getInstance().logClick(activity, gameInfo.getGameName(), gameInfo.getRptKey(), rptkey); // 点击数据上传
    	}
    	else {
    		GameUtils.getInstance().logClick(activity, gameInfo.getGameName(), gameInfo.getRptKey(), "304"); // 点击数据上传
    	}

    	// 点击上报
    	ReportManager.getInstance().reportClick(new DetailResultCallback(this), activity, gameInfo);
    	
    	// The report runs on its own thread, so finishing here does not wait for the result.
    	activity.finish();
	}

	
}
