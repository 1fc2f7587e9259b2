/*
 * Shows a pushed message as a title-less activity. onCreate reads the body, link, link type,
 * button text and push id from the starting intent and fills the text and button, keeping the
 * layout's own text when an extra is null or empty. Tapping the button finishes the screen and
 * reports the push id through KcUtil.StartfeedBack. It then acts on the type: "in" opens an in-app
 * screen with the link as an extra, "out" opens the link with ACTION_VIEW, and any other value,
 * including null, does nothing more.
 */
package com.jalveto.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.jalveto.KC2011;
import com.jalveto.KcUtil;
import com.sangdh.R;

public class KcShowMsg extends Activity {
	private TextView notice_content;
	private Button notice_button;
	private String content;
	private String buttonText;
	/**
	 * Set by a field initializer during construction, so the anonymous listener can use it as the
	 * activity context.
	 */
	private Context mContext = this;
	private String push_id;
	private String link;
	private String type;// type的类型决定是打开一个链接还是直接跳到应用中的某一个界面
	private static final String TAG = "ConnectionService";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView; Android rejects window feature requests after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.kc_notice_display);

		Intent intent = getIntent();
		notice_content = (TextView) findViewById(R.id.notice_content);
		notice_button = (Button) findViewById(R.id.notice_buttontext);
		content = intent.getStringExtra("messagebody");
		link = intent.getStringExtra("messagelink");
		type = intent.getStringExtra("messagelinktype");
		buttonText = intent.getStringExtra("messagebuttontext");
		push_id = intent.getStringExtra("push_id");
		if (content != null && content.length() > 0) {
			notice_content.setText(content);
		}
		if (buttonText != null && buttonText.length() > 0) {
			notice_button.setText(buttonText);
		}
		notice_button.setOnClickListener(goKcActivity);

	}

	private View.OnClickListener goKcActivity = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// finish only schedules the close, so the feedback call and the activity start below
			// still run from this context.
			finish();
			KcUtil.StartfeedBack(mContext, push_id);
			// Written as "in".equals(type) so a missing type extra is simply not matched instead
			// of throwing.
			if ("in".equals(type)) {
				CustomLog
						.i(TAG,
								"KcCoreService.exitProgram"
										+ KcUserConfig.getDataBoolean(
												mContext,
												"kcexitProgram",
												false));
				// When the stored kcexitProgram flag is true, the target comes from the action
				// string stored under DfineGoMainAction; otherwise it is the KC2011 class. Both
				// targets get the same messagelink extra.
				if (KcUserConfig.getDataBoolean(mContext,
						"kcexitProgram", false)) {
					Intent intentTo = new Intent(
							KcUserConfig.getDataString(
									mContext,
									"DfineGoMainAction"));
					intentTo.putExtra("messagelink", link);
					startActivity(intentTo);
				} else {
					Intent intentTo = new Intent(mContext, KC2011.class);
					intentTo.putExtra("messagelink", link);
					startActivity(intentTo);
				}
			} else if ("out".equals(type)) {
				Uri uri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

		}
	};
}
