/*
 * Opens a system settings screen from the home page's settings button and picks the screen by
 * platform API level.
 */
package app.download;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.calritor.box.activity.UGBoxMainActivity;

/**
 * 主页设置按钮点击事件类
 * 
 * 包含点击事件逻辑和界面跳转
 */
public final class SettingsClickListener implements View.OnClickListener {
	
	final UGBoxMainActivity activity;
	
	public SettingsClickListener(UGBoxMainActivity activity) {
		this.activity = activity;
	}
	
	final public void onClick(View view) {
		// Above API level 10 the general settings screen opens; on level 10 and below the wireless
		// settings screen opens.
		if (Build.VERSION.SDK_INT > 10) {
			//跳转至系统设置界面
			activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}	
	}
}
