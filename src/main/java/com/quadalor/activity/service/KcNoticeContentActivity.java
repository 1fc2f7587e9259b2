package com.jalveto.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.quadalor.base.KcCoreService;
import com.quadalor.base.Resource;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcUtil;
import com.jalveto.ui.CustomTextView;
import com.sangdh.R;

/**
 * 消息详细界面
 */
public class KcNoticeContentActivity extends KcBaseActivity {
	private CustomTextView mNoticeContextView;
	private Button mBackButton;
	private String buttonText;
	private String link;
	private String type;
	private String title;
	private String content;
	private String push_id;
	private Long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		Resource.appendJsonAction(1111, startTime/1000);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_favourate);
		initTitleNavBar();
		mTitleTextView.setText("消息中心");
		showLeftNavaBtn();
		
		Intent intent = getIntent();
		content = KcCoreService.rtNoNullString(intent
				.getStringExtra("messagebody"));
		title = KcCoreService.rtNoNullString(intent
				.getStringExtra("messagetitle"));
		link = KcCoreService.rtNoNullString(intent
				.getStringExtra("messagelink"));
		buttonText = KcCoreService.rtNoNullString(intent
				.getStringExtra("messagebuttontext"));
		type = KcCoreService.rtNoNullString(intent
				.getStringExtra("messagelinktype"));
		push_id = KcCoreService.rtNoNullString(intent
				.getStringExtra("push_id"));

		mNoticeContextView = (CustomTextView) findViewById(R.id.favourableInfoView);
		if("".equals(content)){
			mNoticeContextView.setText("无具体信息");
		}else{
			mNoticeContextView.setText(content);
		}
		
		mBackButton = (Button) findViewById(R.id.back1);
		mBackButton.setText(buttonText);
		mBackButton.setOnClickListener(ButtonMethod);
	}

	private View.OnClickListener ButtonMethod = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
			if (type.equals("in")) {
				KcUtil.showActivity_Start(link, mContext);
			} else if (type.equals("out")) {
				Uri uri = Uri.parse(link);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Resource.appendJsonAction(2112, System.currentTimeMillis()-startTime);
	}
	
}
