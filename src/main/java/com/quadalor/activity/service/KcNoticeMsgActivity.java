package com.jalveto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.jalveto.CustomDialog;
import com.jalveto.KcBaseActivity;
import com.jalveto.view.adapter.KcNoticeMsgAdapter;
import com.sangdh.R;

public class KcNoticeMsgActivity extends KcBaseActivity {

	private static final char MSG_PROGRESS_QUERY_NOTICE = 0;
	private static final char MSG_PROGRESS_LOAD_NOTICE = 1;

	ListView message_listView;
	private TextView message_content;
	private KcNoticeMsgAdapter mListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_message_list);

		initTitleNavBar();
		mTitleTextView.setText("消息中心");
		showLeftNavaBtn();

		IntentFilter ift = new IntentFilter();
		ift.addAction("com.sangdh.loadnotice");
		ift.addAction("com.sangdh.shownotice");
		registerReceiver(LoadOrShowNoticeBr, ift);
		
		init();
		KcApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(LoadOrShowNoticeBr);
	}
	
	private BroadcastReceiver LoadOrShowNoticeBr = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null
					&& action.equals("com.sangdh.loadnotice")) {
				mBaseHandler.sendEmptyMessage(MSG_PROGRESS_QUERY_NOTICE);
			} else if (action != null
					&& action.equals("com.sangdh.shownotice")) {
				mBaseHandler.sendEmptyMessage(MSG_PROGRESS_QUERY_NOTICE);
			}

		}

	};

	public void init() {

		message_listView = (ListView) findViewById(R.id.message_listView);
		message_content = (TextView) findViewById(R.id.message_content);
		message_listView.setEmptyView(message_content);

		KcCoreService.copyStaticNoticeToViewList();
		mListAdapter = new KcNoticeMsgAdapter(mContext, mBaseHandler);
		message_listView.setAdapter(mListAdapter);
		message_listView.setDivider(getResources().getDrawable(
				R.drawable.ic_list_dividing_line));
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_PROGRESS_QUERY_NOTICE:
			KcCoreService.copyStaticNoticeToViewList();
			message_listView.setAdapter(mListAdapter);
			mListAdapter.notifyDataSetChanged();
			message_listView.setDivider(getResources().getDrawable(
					R.drawable.ic_list_dividing_line));
			break;
		case MSG_PROGRESS_LOAD_NOTICE:
			message_content.setText(getResources().getString(
					R.string.loadingnotice));
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		menu.clear();
		menu.add(0, 2, 0, "清除所有记录").setIcon(R.drawable.menu_delete);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			new CustomDialog.Builder(mContext).setTitle(R.string.lb_alter)
					.setMessage("您确定要所有的记录吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {

									KcCoreService.delAllNotice(mContext);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {

								}
							}).create().show();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
