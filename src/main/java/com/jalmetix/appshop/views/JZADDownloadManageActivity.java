/*
 * Shows the download management screen built by DownloadManageLayout and, when a result comes
 * back, may refresh its list and resize the list view to fit every row. onActivityResult turns the
 * request code into a key for handleResult, which calls refreshDownloadList only for status "2".
 * refreshDownloadList reads the adapter and listView of downloadManageLayout, so onCreate must
 * have built it first.
 */
package com.jalmetix.appshop.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.DownloadManageLayout;

import java.util.List;

/**
 * Activity downloadmanage界面
 */
public class JZADDownloadManageActivity extends BaseActivity {

	/**
	 * Helper used here for anim resource lookup, the downloaded-names string and list sizing.
	 */
	private DebugLogger viewUtils;

	/**
	 * Built in onCreate; stays null when onCreate finishes early, which onDestroy checks for.
	 */
	private DownloadManageLayout downloadManageLayout;

	public JZADDownloadManageActivity() {
		this.viewUtils = new DebugLogger();
	}

	/**
	 * key 的最后一位是状态码，其余部分是 app_id；状态码为 "2" 时刷新列表
	 */
	public void handleResult(final Activity context, final String key) {
		// For example key "1232" gives app_id "123" and code "2"; a null or empty key leaves code
		// empty, so nothing is refreshed.
		String app_id = "";
		String code = "";
		if (key != null && key.length() > 0) {
			app_id = key.substring(0, key.length() - 1);
			code = key.substring(key.length() - 1, key.length());
		}

		if (code.equals("2")) {
			refreshDownloadList(context, app_id);
		}
	}

	/**
	 * 刷新列表并重新计算列表高度
	 */
	public void refreshDownloadList(final Activity context, final String app_id) {

		StringBuffer simple = new StringBuffer("");
		String pck = "-111-";
		// pck stays "-111-" unless getCommentIds returns exactly one or two entries, whose first
		// entry then becomes pck.
		CommentStore adap = new CommentStore(context);
		List titleList = adap.getCommentIds(app_id);
		if (titleList != null && titleList.size() == 2) {
			pck = (String) titleList.get(0);
			simple.append((String) titleList.get(1));
		}
		if (titleList != null && titleList.size() == 1) {
			pck = (String) titleList.get(0);
		}

		// setStatus(pck, 2) runs only when pck appears as a substring of the downloaded-names
		// string.
		if (this.viewUtils.getDownloadedNames(context).indexOf(pck) != -1) {
			adap.setStatus(pck, 2);
		}

		// The items are read, cleared and added back, then notifyDataSetChanged makes the list
		// redraw its rows.
		List mlist = downloadManageLayout.adapter.getItems();
		downloadManageLayout.adapter.clearItems();
		downloadManageLayout.adapter.addItems(mlist);
		downloadManageLayout.adapter.notifyDataSetChanged();

		// Height is the sum of every measured group and child row plus one divider per child.
		// Example: one group of 50 px with three children of 80 px and a 1 px divider gives 50 + 3
		// × 81 = 293, then 493 after the 200 added below.
		int s = 0;
		int startHeight = 0;
		int groupCount = downloadManageLayout.adapter.getGroupCount();
		for (s = 0; s < groupCount; s++) {
			int childcount = downloadManageLayout.adapter.getChildrenCount(s);
			View groupView = downloadManageLayout.adapter.getGroupView(s, true,
					null, downloadManageLayout.listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
			groupView.measure(0, 0);
			startHeight += groupView.getMeasuredHeight();
			for (int i = 0; i < childcount; i++) {
				View childview = downloadManageLayout.adapter.getChildView(s, i,
						true, null, downloadManageLayout.listView);
				childview.measure(0, 0);
				startHeight = startHeight + childview.getMeasuredHeight()
						+ downloadManageLayout.listView.getDividerHeight();
			}
		}
		startHeight += 200;
		int listHeight = this.viewUtils.adjustListHeight(this, startHeight);

		LinearLayout.LayoutParams layoutparams = this.viewUtils
				.createLayoutParams(listHeight);
		// Negative side margins widen the list 3 px past its parent on each side.
		layoutparams.setMargins(-3, 0, -3, 0);
		downloadManageLayout.listView.setLayoutParams(layoutparams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only requestCode is used; its decimal digits become the key, so a request code ending in
		// 2 triggers the refresh.
		String key = requestCode + "";
		handleResult(this, key);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// HomeExit is set by BaseActivity.onSaveInstanceState, so its presence means the activity
		// is being recreated from saved state.
		boolean created = true;
		if (null != savedInstanceState
				&& savedInstanceState.getBoolean("HomeExit")) {
			if (AdRegistry.appid.equals("0")
					|| AdRegistry.appid.equals("")) {
				CApplication app = CApplication.getInstance();
				app.finishActivities();
				app.resetApp();
				finish();
				created = false;
			}
		}
		if (created) {
			CApplication.getInstance().addActivity(this);
			overridePendingTransition(
					this.viewUtils.getAnimResId(this,
							"jzad_30_2_activity_fade"),
					this.viewUtils.getAnimResId(this,
							"jzad_30_2_activity_hold"));
			this.downloadManageLayout = new DownloadManageLayout(this);
			this.setContentView(this.downloadManageLayout.getRootView());
		}

	}

	/**
	 * 当dialog不能正常close时，close.
	 */
	@Override
	protected void onDestroy() {
		// The null checks cover an onCreate that returned before the layout was built.
		super.onDestroy();
		if (this.downloadManageLayout != null && this.downloadManageLayout.dialog != null
				&& this.downloadManageLayout.dialog.isShowing()) {
			this.downloadManageLayout.dialog.dismiss();
		}
		this.finish();
	}
}
