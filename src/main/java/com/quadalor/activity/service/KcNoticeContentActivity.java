/*
 * Displays one notice passed in the intent extras. The title replaces the default title when it is
 * non-empty, the body falls back to a no-content string, and the button label falls back to the OK
 * string. The link and its type are kept in fields for the click listener, which receives this
 * activity. Opening is logged through Resource.appendJsonAction as a timestamp in seconds, and
 * closing as elapsed milliseconds.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.Resource;
import com.sangdh.R;

/**
 * 消息详细界面：正文和一个按钮，按钮按 messagelinktype 在应用内（in）或浏览器（out）打开 messagelink。
 */
public class KcNoticeContentActivity extends KcBaseActivity {
	/** 链接类型 in / out */
	String type;
	/** 链接 */
	String url;
	private Long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The time is taken before super.onCreate, so both the logged open time and the duration
		// in onDestroy include the setup.
		startTime = System.currentTimeMillis();
		Resource.appendJsonAction(1111, startTime/1000);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_favourate);
		initTitleNavBar();
		mTitleTextView.setText(R.string.notice_title);
		showLeftNavaBtn(R.drawable.title_back_jt);

		Intent intent = getIntent();
		String content = noNull(intent.getStringExtra("messagebody"));
		String title = noNull(intent.getStringExtra("messagetitle"));
		if (title.length() > 0) {
			mTitleTextView.setText(title);
		}
		url = noNull(intent.getStringExtra("messagelink"));
		type = noNull(intent.getStringExtra("messagelinktype"));

		TextView noticeView = (TextView) findViewById(R.id.favourableInfoView);
		noticeView.setText("".equals(content) ? getString(R.string.notice_no_content) : content);
		Button button = (Button) findViewById(R.id.back1);
		String buttonText = noNull(intent.getStringExtra("messagebuttontext"));
		button.setText("".equals(buttonText) ? getString(R.string.ok) : buttonText);
		button.setOnClickListener(new NoticeContentClickListener(this));
	}

	/**
	 * Turns missing extras into the empty string, so the length and equals checks below need no
	 * null case.
	 */
	private static String noNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Resource.appendJsonAction(2112, System.currentTimeMillis()-startTime);
	}
}
