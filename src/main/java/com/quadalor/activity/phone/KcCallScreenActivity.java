package com.quadalor.activity.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcJsonTool;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * The call screen of the callback way of calling (DialUtil.placeCall; extras called_name,
 * called_num, local_name). It tells the waiting CallScreenWaiter that it is up
 * (KC2011.sysMsgChecked), asks the server to call the user back and connect the called number
 * (call/callback, action com.kc.logic.callback), shows the answer, and closes 3 s after it or on
 * the hang-up button.
 */
public class KcCallScreenActivity extends KcBaseActivity {
	private static final int MSG_CLOSE = 1;
	private TextView statusText;

	private final BroadcastReceiver callbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = getString(R.string.call_screen_failed);
			boolean ok = false;
			try {
				JSONObject json = new JSONObject(intent.getStringExtra("msg"));
				ok = "0".equals(KcJsonTool.GetStringFromJSON(json, "result"));
				if (KcJsonTool.GetStringFromJSON(json, "reason").length() > 0) {
					reason = KcJsonTool.GetStringFromJSON(json, "reason");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			statusText.setText(ok ? getString(R.string.call_screen_answer) : reason);
			mBaseHandler.sendEmptyMessageDelayed(MSG_CLOSE, 3000L);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KC2011.sysMsgChecked = true;
		setContentView(R.layout.kc_call_screen);
		String name = getIntent().getStringExtra("called_name");
		String number = getIntent().getStringExtra("called_num");
		((TextView) findViewById(R.id.call_screen_name)).setText(name == null || name.length() == 0 ? number : name);
		((TextView) findViewById(R.id.call_screen_number)).setText(number);
		((TextView) findViewById(R.id.call_screen_location)).setText(getIntent().getStringExtra("local_name"));
		statusText = (TextView) findViewById(R.id.call_screen_status);
		statusText.setText(R.string.call_screen_calling);
		findViewById(R.id.call_screen_hangup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		registerReceiver(callbackReceiver, new IntentFilter("com.kc.logic.callback"));
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("callee", number == null ? "" : number);
		KcCoreService.requstServiceMethod(mContext, "call/callback", params, "com.kc.logic.callback", "uid");
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == MSG_CLOSE) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(callbackReceiver);
	}
}
