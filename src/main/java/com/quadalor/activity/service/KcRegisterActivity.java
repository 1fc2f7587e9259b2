/*
 * Collects a phone number for registration on the reused login layout, with its texts changed to
 * registration ones. The receiver set up by registerRegisterReceiver passes the server reply to
 * handleKcBroadcast. That method maps it to message code 0 for success or 1 for failure, each with
 * a title and text. handleBaseMessage then closes the progress dialog and shows that text in a
 * message dialog.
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

import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

/**
 * 注册页面
 * 
 */
public class KcRegisterActivity extends KcBaseActivity {
	/**
	 * Message codes 0 (success) and 1 (failure); being constant chars, they widen to int and are
	 * valid case labels against msg.what.
	 */
	private final char zeroChar = '\0';
	private final char oneChar = '\1';
	
	/**
	 * Reused from the login layout's account field, with a registration hint.
	 */
	EditText phoneEdit;
	private Button registerBtn;
	private TextView infoText;
	
	// 监听注册请求的返回结果
	void registerRegisterReceiver() {
		unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentFilter);
	}
	
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Both codes carry title and message, so they are read once before the switch.
		String title = msg.getData().getString("title");
		String message = msg.getData().getString("message");
		switch (msg.what) {
		case zeroChar:
			dismissProgressDialog();
			showMessageDialog(title, message, false);
			break;
		case oneChar:
			dismissProgressDialog();
			showMessageDialog(title, message, false);
		default:
			break;
		}
	}

	/**
	 * Parses the reply's "result": "0" gives the success text, and any other value gives the
	 * server's "reason" under code 1.
	 */
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String s = intent.getStringExtra("msg");
		Message m = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();
		try {
			JSONObject object = new JSONObject(s);
			String res = object.getString("result");
			if (res.equals("0")) {
				// 成功返回
				b.putString("title","3G" + getResources().getString(R.string.prompt));
				b.putString("message", getResources().getString(R.string.register_successsumbitmsg));
				m.what = zeroChar;
			} else if (res.equals("-99")) {
				dismissProgressDialog();
				if(!AccessPointTester.checkAccessPointState(mContext)){
					// A failed access-point check returns without posting a message, so no dialog
					// appears.
					return;
				}
				b.putString("title","3G" + getResources().getString(R.string.prompt));
				b.putString("message", object.getString("reason"));
				m.what = oneChar;
			} else {
				// 其他错误返回
				b.putString("title","3G" + getResources().getString(R.string.prompt));
				b.putString("message", object.getString("reason"));
				m.what = oneChar;
			}
		} catch (Exception e) {
			e.printStackTrace();
			b.putString("title","3G" + getResources().getString(R.string.prompt));
			b.putString("message", getResources().getString(R.string.register_fail_info));
			m.what = oneChar;
		}
		m.setData(b);
		mBaseHandler.sendMessage(m);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.register_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		phoneEdit = (EditText) findViewById(R.id.e_acount);
		phoneEdit.setHint(R.string.welcome_register_hintphone);
		phoneEdit.setVisibility(View.VISIBLE);
		setEditTextTextSize(phoneEdit);
		infoText = (TextView) findViewById(R.id.v_showinfo);
		infoText.setText(getResources().getString(R.string.register_info));
		infoText.setVisibility(View.VISIBLE);

		
		// The layout's login button is relabelled and repurposed as the register button.
		registerBtn = (Button) findViewById(R.id.e_login);
		registerBtn.setVisibility(View.VISIBLE);
		registerBtn.setText(getResources().getString(R.string.register_register));
		registerBtn.setOnClickListener(registerClickListener);
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * Field initialiser; it runs before onCreate, so the listener exists when it is attached.
	 */
	View.OnClickListener registerClickListener = new RegisterClickListener(this);

}
