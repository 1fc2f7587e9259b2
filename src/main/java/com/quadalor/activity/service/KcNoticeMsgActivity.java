/*
 * Lists notices through MessageAdapter and keeps the list current. A receiver that holds this
 * activity is registered in onCreate for the loadnotice and shownotice actions. A handler message
 * with what 0 makes the adapter redraw. An options menu item clears all notices after a yes/no
 * confirmation.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.MessageAdapter;
import com.sangdh.R;

/**
 * 消息中心：KcUtil.sortedNotices 的列表，收到 loadnotice / shownotice 广播时刷新。
 */
public class KcNoticeMsgActivity extends KcBaseActivity {

	/**
	 * Handler code that makes handleBaseMessage call notifyDataSetChanged.
	 */
	private static final char MSG_PROGRESS_QUERY_NOTICE = 0;

	ListView message_listView;
	private MessageAdapter mListAdapter;
	private NoticeMsgReceiver noticeReceiver = new NoticeMsgReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_message_list);
		initTitleNavBar();
		mTitleTextView.setText(R.string.notice_title);
		showLeftNavaBtn(R.drawable.title_back_jt);

		IntentFilter ift = new IntentFilter();
		ift.addAction("com.sangdh.loadnotice");
		ift.addAction("com.sangdh.shownotice");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or
		// unregisterReceiver throws for a receiver it does not know.
		registerReceiver(noticeReceiver, ift);

		message_listView = (ListView) findViewById(R.id.message_listView);
		// The message_content text is shown in place of the list while the adapter has no rows.
		message_listView.setEmptyView((TextView) findViewById(R.id.message_content));
		mListAdapter = new MessageAdapter(mContext);
		message_listView.setAdapter(mListAdapter);
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(noticeReceiver);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == MSG_PROGRESS_QUERY_NOTICE) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it is about to show, so item 2 appears once instead of
		// piling up.
		menu.clear();
		menu.add(0, 2, 0, R.string.notice_clear_all);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2) {
			showYesNoDialog(R.string.lb_alter, R.string.notice_clear_confirm,
					new NoticeMsgOkListener(this), new NoticeMsgCancelListener(this));
		}
		return super.onOptionsItemSelected(item);
	}
}
