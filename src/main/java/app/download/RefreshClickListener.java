/*
 * Restarts the main activity's initial load when the refresh button is tapped, ignoring which view
 * was tapped.
 */
package app.download;

import android.view.View;

import com.calritor.box.activity.UGBoxMainActivity;

/**
 * 主页刷新按钮点击事件类
 * 
 * 包含点击事件逻辑处理
 */
public final class RefreshClickListener implements View.OnClickListener {
	
	final UGBoxMainActivity activity;
	
	public RefreshClickListener(UGBoxMainActivity activity) {
		this.activity = activity;
	}
	
	/**开始刷新界面*/
	final public void onClick(View view) {
		UGBoxMainActivity.startInit(activity);
	}
}
