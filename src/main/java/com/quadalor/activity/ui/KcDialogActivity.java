package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.quadalor.util.DialUtil;
import com.sangdh.R;

/**
 * A dialog-styled screen started from services and receivers. By its extras it shows:
 * CALLDIALOG (the callback may be blocked), NetworkError (no network, OK opens the network
 * settings), SendNoteDIALOG (invitation SMS sent, text in sendNoteContent), sendmsbutton (the
 * registration SMS failed, OK opens the SMS composer with sendmsContext), webtel (a tel: link of a
 * web page, OK dials it through the app and the other button through the phone), or else a pushed
 * message (messagetitle, messagebody, messagebuttontext, messagelink, messagelinktype, push_id)
 * whose OK reports the push and follows its link (DialogActionListener).
 */
public class KcDialogActivity extends Activity {
	private TextView dialogcontent;
	private Button positiveButton;
	private Button negativeButton;
	private TextView dialogtitle;
	Context dialogContext = KcDialogActivity.this;
	/** OK only closes the dialog and runs finishAndNotify (every mode but the pushed message). */
	boolean closeOnly = false;
	String pushId, linkType, linkUrl;
	private boolean networkError, sendMs, webTel;
	private String smsContent, telNumber;

	private String extra(String name) {
		String value = getIntent().getStringExtra(name);
		return value == null ? "" : value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_myself_dialog);
		dialogcontent = (TextView) this.findViewById(R.id.message);
		dialogtitle = (TextView) this.findViewById(R.id.dialog_title);
		positiveButton = (Button) this.findViewById(R.id.positiveButton);
		negativeButton = (Button) this.findViewById(R.id.negativeButton);
		positiveButton.setOnClickListener(new DialogActionListener(this));
		negativeButton.setOnClickListener(negativeClickListener);
		negativeButton.setText("取消");

		Intent intent = getIntent();
		pushId = extra("push_id");
		linkUrl = extra("messagelink");
		linkType = extra("messagelinktype");
		networkError = intent.getBooleanExtra("NetworkError", false);
		sendMs = intent.getBooleanExtra("sendmsbutton", false);
		webTel = intent.getBooleanExtra("webtel", false);
		if (intent.getBooleanExtra("CALLDIALOG", false)) {
			// A fixed notice with only the confirm button; the message extras are ignored.
			closeOnly = true;
			negativeButton.setVisibility(View.GONE);
			dialogtitle.setText("提示");
			dialogcontent.setText("无法接听回拨，有可能是您进行了拦截设置，请您先去修改设置！");
			positiveButton.setText("确定");
		} else if (networkError) {
			closeOnly = true;
			dialogtitle.setText("提示");
			dialogcontent.setText(AppConfig.networkUnavailableMsg);
			positiveButton.setText("设置网络");
		} else if (intent.getBooleanExtra("SendNoteDIALOG", false)) {
			closeOnly = true;
			negativeButton.setVisibility(View.GONE);
			dialogtitle.setText("提示");
			dialogcontent.setText(extra("sendNoteContent"));
			positiveButton.setText("确定");
		} else {
			closeOnly = sendMs || webTel;
			smsContent = extra("sendmsContext");
			telNumber = extra("telphone");
			dialogtitle.setText(extra("messagetitle"));
			dialogcontent.setText(extra("messagebody"));
			positiveButton.setText(sendMs ? "重新发送" : extra("messagebuttontext"));
			if (webTel && extra("negativeButtontext").length() > 0) {
				negativeButton.setText(extra("negativeButtontext"));
			}
		}
	}

	/**
	 * The OK of a close-only dialog, after it has closed: opens the network settings, the SMS
	 * composer with the registration text, or dials the web page's number through the app.
	 */
	final void finishAndNotify() {
		try {
			if (networkError) {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			} else if (sendMs) {
				Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				sms.putExtra("sms_body", smsContent);
				startActivity(sms);
			} else if (webTel) {
				DialUtil.dialWithCheck("", telNumber, "", dialogContext);
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener negativeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
			// A web page's number is dialled by the phone itself on the second button.
			if (webTel) {
				try {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
