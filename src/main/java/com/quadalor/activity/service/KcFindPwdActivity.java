/*
 * Password-recovery screen built on the shared login layout. onCreate shows only the account
 * field, an info line and a relabelled button whose click goes to FindPwdClickListener.
 * registerFindPasswordReceiver swaps in a receiver for the "com.kc.logic.findpassword" action.
 * handleKcBroadcast parses the reply's "result" and "reason" into a Message carrying its text in a
 * Bundle. handleBaseMessage then shows that text on the handler's thread, with what 0 for success
 * and 1 for failure.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

public class KcFindPwdActivity extends KcBaseActivity {
	EditText accountEditText;//phone number or email
	private TextView infoTextView;
	private Button loginButton;
	Long startTime;
	/**
	 * Short.parseShort("1") cast to char yields the character with code 1, not the digit '1';
	 * disabledFlag likewise holds code 0.
	 */
	final private char enabledFlag = (char)Short.parseShort("1");
	final private char disabledFlag = (char)Short.parseShort("0");

	static void registerFindPasswordReceiver(KcFindPwdActivity activity) {
		// The previous kcBroadcastReceiver is unregistered before the field is overwritten with a
		// new one.
		activity.unregisterKcBroadcast();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.kc.logic.findpassword");
		activity.kcBroadcastReceiver = activity.new KcBroadcastReceiver();
		activity.registerReceiver(activity.kcBroadcastReceiver, mIntentFilter);
		// Records in startTime the moment the receiver was registered.
		activity.startTime = System.currentTimeMillis();
	}

	@Override
	protected void handleBaseMessage(android.os.Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Cases 0 and 1 are handled alike; success and failure differ only in the text placed in
		// the Bundle.
		case 0:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case 1:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(final Context context, final Intent intent) {
		super.handleKcBroadcast(context, intent);
		String stringExtra = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle data=new Bundle();
		try {
			JSONObject obj = new JSONObject(stringExtra);
			String result = obj.getString("result");
			// Result "0" uses the success string resource; any other value uses the server's
			// "reason".
			if (result.equals("0")) {
				data.putString(
						"msg",
						getResources().getString(R.string.findpwd_request_success));
				msg.what = 0;
			}else{
				if (result.equals("-99")) {
					dismissProgressDialog();

					// A false access-point check returns without sending a message, so no toast
					// appears; the dialog was already dismissed just above.
					if (!AccessPointTester.checkAccessPointState(mContext)) {
						return;
					}
				}
				data.putString(
						"msg",
						obj.getString("reason"));
				msg.what = 1;
			}
		} catch (Exception e) {
			// Parse errors or missing keys fall back to the findpwd_request_fail text, sent as a
			// failure (what 1).
			e.printStackTrace();
			data.putString(
					"msg",
					getResources().getString(R.string.findpwd_request_fail));
			msg.what = 1;
		}

		msg.setData(data);

		mBaseHandler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses kc_login; the views this screen needs are made visible one by one below.
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(
						R.string.findpwd_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		accountEditText = (EditText) findViewById(R.id.e_acount);
		accountEditText.setHint(R.string.hintfindpwd);
		accountEditText.setVisibility(View.VISIBLE);
		setEditTextTextSize(accountEditText);
		infoTextView=(TextView) findViewById(R.id.v_showinfo);
		infoTextView.setText(getResources().getString(
			R.string.getpwd_info));
		infoTextView.setVisibility(View.VISIBLE);
		loginButton = (Button) findViewById(R.id.e_login);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText(getResources().getString(R.string.findpwd_top_title));
		// clickListener is set by a field initializer, so it already exists when onCreate runs.
		loginButton.setOnClickListener(clickListener);
		KcApplication.getInstance().addActivity(this);

	}

	//click event
	private View.OnClickListener clickListener = new FindPwdClickListener(this);
}
