package com.jalveto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.jalveto.KC2011;
import com.jalveto.KcUtil;
import com.sangdh.R;

public class KcDialogActivity extends Activity {
	private TextView dialogcontent;
	private Button positiveButton;
	private Button negativeButton;
	private TextView dialogtitle;
	private String title, content, link, buttonText, type, push_id;
	private static final String TAG = "ConnectionService";
	private Context mContext = KcDialogActivity.this;
	private boolean calldialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_myself_dialog);
		// With CALLDIALOG set, the dialog shows a fixed notice with only the confirm button; the
		// intent's message extras are ignored.
		calldialog = getIntent().getBooleanExtra("CALLDIALOG", false);

		if (calldialog) {
			dialogcontent = (TextView) this.findViewById(R.id.message);
			positiveButton = (Button) this.findViewById(R.id.positiveButton);
			negativeButton = (Button) this.findViewById(R.id.negativeButton);
			negativeButton.setVisibility(View.GONE);

			dialogtitle = (TextView) this.findViewById(R.id.dialog_title);
			positiveButton = (Button) this.findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(positiveClickListener);
			negativeButton.setOnClickListener(negativeClickListener);
			dialogtitle.setText("提示");
			dialogcontent
					.setText("无法接听回拨，有可能是您进行了拦截设置，请您先去修改设置！");
			positiveButton.setText("确定");
			negativeButton.setText("取消");

		} else {
			dialogcontent = (TextView) this.findViewById(R.id.message);
			positiveButton = (Button) this.findViewById(R.id.positiveButton);
			negativeButton = (Button) this.findViewById(R.id.negativeButton);
			dialogtitle = (TextView) this.findViewById(R.id.dialog_title);
			positiveButton = (Button) this.findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(positiveClickListener);
			negativeButton.setOnClickListener(negativeClickListener);

			// Every extra is passed through rtNoNullString before it is shown or compared.
			final Intent intent = getIntent();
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

			dialogtitle.setText(title);
			dialogcontent.setText(content);
			positiveButton.setText(buttonText);
			negativeButton.setText("取消");
		}
	}

	private View.OnClickListener positiveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (calldialog) {
				finish();
				calldialog = false;
			} else {
				// finish() does not return early; the feedback and navigation below still run from
				// this closing activity.
				finish();
				// Feedback is sent on every confirm outside call mode, before the link type is
				// checked.
				KcUtil.StartfeedBack(mContext, push_id);
				CustomLog.i(TAG, "KcCoreService.exitProgram"
						+ KcUserConfig.getDataBoolean(mContext, "kcexitProgram",
								false));
				// A messagelinktype of "in" opens a screen in the app and "out" views link as a
				// URI; any other value only closes the dialog.
				if (type.equals("in")) {
					// When kcexitProgram is set, the target comes from the stored
					// DfineGoMainAction action instead of KC2011; both get link as messagelink.
					if (KcUserConfig.getDataBoolean(mContext, "kcexitProgram",
							false)) {
						Intent goLthIntent = new Intent(KcUserConfig
								.getDataString(mContext, "DfineGoMainAction"));
						goLthIntent.putExtra("messagelink", link);
						startActivity(goLthIntent);
					} else {
						Intent rIntent = new Intent(mContext, KC2011.class);
						rIntent.putExtra("messagelink", link);
						startActivity(rIntent);
					}
				} else if (type.equals("out")) {
					Uri uri = Uri.parse(link);
					Intent in = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(in);
				}
			}
		}
	};

	private View.OnClickListener negativeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancel only closes the dialog; no feedback is sent.
			finish();
		}
	};
}
