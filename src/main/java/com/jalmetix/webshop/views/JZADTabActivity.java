package com.jalmetix.webshop.views;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalmetix.appshop.views.JZADDownloadManageActivity;
import com.jalmetix.appshop.views.JZADMyFeedbackActivity;
import com.jalmetix.appshop.views.JZADMyStoreActivity;
import com.jalmetix.appshop.views.JZADSearchActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.common.component.JZADMenuLinearLayout;
import com.jalmetix.common.component.JZADTabHost;
import com.jalmetix.v200.DebugLogger;

/**
 * The shop's tab host: search, my store, downloads and feedback, each its own screen. The screens
 * open the detail pages.
 */
public class JZADTabActivity extends TabActivity {

	private DebugLogger resourceHelper = new DebugLogger();

	private static final String[] NAMES = { "搜索", "我的收藏", "下载管理", "意见反馈" };
	private static final String[] IDS = { "search", "store", "download", "feedback" };
	private static final Class<?>[] SCREENS = { JZADSearchActivity.class, JZADMyStoreActivity.class,
			JZADDownloadManageActivity.class, JZADMyFeedbackActivity.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CApplication.getInstance().addActivity(this);
		setContentView(resourceHelper.inflateLayout(this, "jzad_30_tab"));
		JZADTabHost tabHost = (JZADTabHost) findViewById(android.R.id.tabhost);
		for (int i = 0; i < NAMES.length; i++) {
			JZADMenuLinearLayout menu = new JZADMenuLinearLayout(this);
			menu.setmIndex(i);
			menu.setmName(NAMES[i]);
			menu.setmId(IDS[i]);
			menu.setGravity(Gravity.CENTER);
			TextView name = new TextView(this);
			name.setText(NAMES[i]);
			name.setPadding(4, 12, 4, 12);
			menu.addView(name);
			tabHost.addTab(tabHost.newTabSpec(IDS[i]).setIndicator(menu)
					.setContent(new Intent(this, SCREENS[i])));
		}
		tabHost.setCurrentTab(0);
	}
}
