/*
 * Lets the user choose contacts and send them an invitation SMS, either as a plain invite or, when
 * the "REDPACKETMSGSNED" extra is true, as a red-packet share. onCreate fills two lists, picks the
 * message text and registers the SMS-sent and close receivers. selectedContacts holds every chosen
 * contact, and visibleContacts holds the subset shown while the list is collapsed. In red-packet
 * mode, submitInvite first posts the encrypted numbers to the server. The reply handled in
 * handleKcBroadcast then sends the SMS and chains a balance query, while plain invites go straight
 * to sendInviteSms.
 */
package com.quadalor.activity.recommend;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AccessPointTester;
import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.adapter.InviteContactAdapter;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcContactItem;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.ChecksumUtil;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.DialUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 发送短信的View
 */
public class KcMsgInviteActivity extends KcBaseActivity {

	private TextView selectedCountView;
	private ListView contactListView;
	private InviteContactAdapter contactAdapter = null;
	/**
	 * Both lists hold KcContactItem objects; visibleContacts is what the adapter shows when the
	 * toggle is collapsed, selectedContacts is everyone who will be messaged.
	 */
	ArrayList visibleContacts = null;
	ArrayList selectedContacts = null;
	ImageButton upDownButton;
	TextView messageContentView;

	private Button sendButton;
	/**
	 * Number of recipients that passed checkPhone in the latest sendInviteSms call; zero triggers
	 * the manual-send toast there.
	 */
	int sentMessageCount = 0;
	int extraCount = 0;
	boolean redPacketMode = false;
	/**
	 * Rebuilt on each red-packet submission from the validated numbers of selectedContacts.
	 */
	ArrayList phoneNumbers = null;

	/**
	 * maxCount and balance come from the intent in red-packet mode and are forwarded to the
	 * contact picker on message 122.
	 */
	private int maxCount = 0;
	private float balance = 0;

	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver sentMessageReceiver = new ShareResultReceiver(this);
	private BroadcastReceiver closeViewReceiver = new CloseInviteReceiver(this);

	/**
	 * Requires both lists to exist, which onCreate ensures before calling. Up to four service
	 * contacts are taken whole; with more, four distinct random indices are drawn, e.g. 10
	 * contacts gives randomUniqueNumbers(4, 9), and each picked contact is both shown and
	 * selected.
	 */
	private void loadInitialContacts() {

		int contactCount = KcCoreService.CONTACTLIST.size();
		if (contactCount <= 4) {
			visibleContacts.addAll(KcCoreService.CONTACTLIST);
			selectedContacts.addAll(KcCoreService.CONTACTLIST);
		} else {// 好友较多时，随机选取部分好友
			int[] randomIndex = DialUtil.randomUniqueNumbers(4, contactCount - 1);
			for (int i = 0; i < randomIndex.length; i++) {
				KcContactItem item = (KcContactItem) KcCoreService.CONTACTLIST.get(randomIndex[i]);
				visibleContacts.add(item);
				selectedContacts.add(item);
			}
		}
	}

	void showResultDialog(String title, String message) {
		showMessageDialog(title, message, true);
	}

	void submitInvite(String contactMessage, ArrayList phoneNumberList) {
		MobclickAgent.onEvent(mContext, "glMessageInvitationClick");
		MobclickAgent.onEvent(mContext, "gmMessageInvitationPeople");
		// A null or empty list only shows the failure toast and sends nothing.
		if (phoneNumberList != null && phoneNumberList.size() != 0) {
			if (redPacketMode) {
				// 红包分享：先把号码提交到服务器，成功后再发短信
				loadProgressDialog("分享中，请稍后...");
				// The previous KC receiver is dropped before a new one is registered so only the
				// share reply action is listened for.
				unregisterKcBroadcast();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.kc.logic.share_phonenumber");
				kcBroadcastReceiver = new KcBroadcastReceiver();
				registerReceiver(kcBroadcastReceiver, filter);
				phoneNumbers = new ArrayList();
				// In this mode the passed list is not used; numbers are taken again from
				// selectedContacts and filtered through checkPhone.
				for (int i = 0; i < selectedContacts.size(); i++) {
					String phone = ((KcContactItem) selectedContacts.get(i)).phoneNumber;
					if (KcCoreService.checkPhone(phone)) {
						phoneNumbers.add(phone);
					}
				}
				Hashtable params = new Hashtable();
				// ArrayList.toString gives the bracketed form "[x, y]", which is encrypted as a
				// single string.
				params.put("phone_list", CryptoUtil.encrypt(phoneNumbers.toString(), "SHARE_KEY_PLACEHOLDER"));
				KcCoreService.requstServiceMethod(mContext, "user/share", params, "com.kc.logic.share_phonenumber", "uid");
				// Returning here defers the SMS until handleKcBroadcast receives a successful
				// share reply.
				return;
			}
			loadProgressDialog(getResources().getString(R.string.contacts_sending));
			sendInviteSms(phoneNumberList, contactMessage);
		} else {
			mToast.show(R.string.send_phone_failure, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Replaces the adapter data, reattaches it and recomputes the ListView height through DialUtil
	 * so the new row count is reflected.
	 */
	final void refreshContactList(ArrayList list) {
		contactAdapter.setContacts(list);
		contactListView.setAdapter(contactAdapter);
		DialUtil.fitListViewHeight(contactListView);
	}

	/**
	 * The parameter shadows the field and holds phone number Strings, not KcContactItem objects.
	 * Each valid number gets the message split by divideMessage, and every part reports to the
	 * same PendingIntent, whose "SENT_MESSAGE_ACTION" broadcast reaches sentMessageReceiver.
	 */
	final void sendInviteSms(ArrayList selectedContacts, String contactMessage) {
		/**
		 * 短信发送的广播，判断短信是否真正发送成功的
		 */
		Intent send_sms_Intent = new Intent("SENT_MESSAGE_ACTION");
		// Request code 0 and flags 0 yield one shared PendingIntent for every part and every
		// number.
		PendingIntent send_sms_PendingIntent = PendingIntent.getBroadcast(mContext, 0, send_sms_Intent, 0);

		SmsManager smsManager = SmsManager.getDefault();
		sentMessageCount = 0;

		for (int i = 0; i < selectedContacts.size(); i++) {
			// 筛选出有效的手机号
			String contactPhoneNum = (String) selectedContacts.get(i);
			if (KcCoreService.checkPhone(contactPhoneNum)) {
				sentMessageCount++;
				ArrayList<String> sms_content = smsManager.divideMessage(contactMessage);
				for (String contactMsg : sms_content) {
					smsManager.sendTextMessage(contactPhoneNum, null, contactMsg, send_sms_PendingIntent, null);
				}
			}
		}

		// The progress dialog is only closed here when no number was valid.
		if (sentMessageCount == 0) {
			dismissProgressDialog();
			mToast.show(
					"~亲，分享已提交，赠送短信自动发送失败，请手动发送短信告知您的好友！",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Builds a quoted, comma-joined array text from selectedContacts. The builder keeps its
	 * trailing comma so the next number appends correctly, while phones holds a trimmed copy. For
	 * two numbers a and b the builder reaches "a","b", and the encrypted text is ["a","b"].
	 */
	void postInviteNumbers() {
		StringBuilder builder = new StringBuilder();
		String phones = null;
		for (int i = 0; i < selectedContacts.size(); i++) {
			String quotedPhone = "\"" + ((KcContactItem) selectedContacts.get(i)).phoneNumber + "\"";
			builder.append(quotedPhone + ",");
			phones = builder.toString();
			try {
				// 去掉末尾的逗号
				if (phones.endsWith(",")) {
					phones = phones.substring(0, phones.lastIndexOf(","));
				}
			} catch (Exception e) {
			}
		}
		String phoneList = CryptoUtil.encrypt("[" + phones + "]", "INVITE_KEY_PLACEHOLDER");
		// The checksum covers the encrypted list followed by the same key string, and is sent as
		// "crc" next to it.
		String crc = ChecksumUtil.checksum(phoneList + "INVITE_KEY_PLACEHOLDER");
		Hashtable params = new Hashtable();
		params.put("phonelist", phoneList);
		params.put("crc", crc);
		KcCoreService.requstServiceMethod(mContext, "sm_invite", params, "com.kc.postsendnote.number", "uid");
	}
	
	@Override
	protected void handleBaseMessage(Message param) {
		super.handleBaseMessage(param);
		switch (param.what) {
		// Message 121 removes a contact; the null guard skips it before onCreate has created the
		// lists.
		case 121:
			if (selectedContacts == null) {
				return;	
			}
			KcContactItem delItem = (KcContactItem) param.getData().getParcelable("delContact");
			visibleContacts.remove(delItem);
			selectedContacts.remove(delItem);

			// Refills the collapsed view with the first five selected when deletion left it short.
			// For example, with 6 selected and 5 shown, deleting a shown one leaves 5 and 4, so
			// five are shown again.
			if (selectedContacts.size() >= 5 && visibleContacts.size() < 5) {
				visibleContacts.clear();
				for (int i = 0; i < 5; i++) {
					visibleContacts.add((KcContactItem) selectedContacts.get(i));
				}
			}
			// The "up" tag means the list is expanded and shows every selected contact.
			if ("up".equals(upDownButton.getTag())) {
				refreshContactList(selectedContacts);
			} else {
				refreshContactList(visibleContacts);
			}
			if (selectedContacts.size() <= 5) {
				upDownButton.setVisibility(View.GONE);
			}
			selectedCountView.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));
			break;

		// Message 122 opens the picker. Red-packet mode passes its limits and expects no result;
		// invite mode waits for onActivityResult with request code 0.
		case 122:
			Intent intent = new Intent(mContext, KcContactsSelectActivity.class);
			intent.putParcelableArrayListExtra("SELCONTACTDATALIST", selectedContacts);
			if (redPacketMode) {
				intent.putExtra("number", maxCount);
				intent.putExtra("balance", balance);
				intent.putExtra("REDPACKCONTACT", true);
				startActivity(intent);
			} else {
				intent.putExtra("INVITECONTACT", true);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");

		// A success reply carries the server-accepted numbers encrypted with the share key. After
		// decryption, brackets are stripped, the text is split on commas and quotes are removed,
		// so ["a","b"] becomes a and b.
		if (intent.getAction().equals("com.kc.logic.share_phonenumber")) {
			try {
				JSONObject json = new JSONObject(msg);
				String result = json.getString("result");
				if (result.equals("0")) {

					String tempArray = json.getString("success_phone");
					String[] phones = CryptoUtil.decrypt(tempArray, "SHARE_KEY_PLACEHOLDER").replaceAll("\\[", "").replaceAll("\\]", "").split(",");

					ArrayList phoneList = new ArrayList();
					for (int i = 0; i < phones.length; i++) {
						phoneList.add(phones[i].replaceAll("\"", ""));
					}
					// The receiver is swapped to the balance action before requesting
					// user/share_acct. The SMS is then sent only to the accepted numbers, using
					// the text currently in the message view.
					unregisterKcBroadcast();
					IntentFilter filter = new IntentFilter();
					filter.addAction("com.kc.logic.search_share_balance");
					kcBroadcastReceiver = new KcBroadcastReceiver();
					registerReceiver(kcBroadcastReceiver, filter);
					KcCoreService.requstServiceMethod(mContext, "user/share_acct", null, "com.kc.logic.search_share_balance", "uid");

					sendInviteSms(phoneList, messageContentView.getText().toString());

				} else {
					dismissProgressDialog();
					// For "-99", a failed access point check returns without a toast; every other
					// failure shows the server's reason.
					if ("-99".equals(result)) {
						if (!AccessPointTester.checkAccessPointState(mContext)) {
							return;
						}
					}
					mToast.show(json.getString("reason"), Toast.LENGTH_LONG);
				}
			} catch (JSONException e1) {
				dismissProgressDialog();
				mToast.show("红包分享失败，请稍后再试！", Toast.LENGTH_LONG);
				e1.printStackTrace();
			}
		} else if (intent.getAction().equals("com.kc.logic.search_share_balance")) {
			try {
				JSONObject json = new JSONObject(msg);
				if (json.getString("result").equals("0")) {
					JSONObject newJson = json.getJSONObject("balance_info");
					Intent updateIntent = new Intent("ACTION.UPDATE_REDPACKETBALANCE");
					updateIntent.putExtra("balance", newJson.getInt("balance"));
					updateIntent.putExtra("num", newJson.getInt("num"));
					updateIntent.putExtra("valid_date", newJson.getString("valid_date"));

					context.sendBroadcast(updateIntent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			ArrayList temp = data.getParcelableArrayListExtra("SELECTCONTACTLIST");
			if (temp != null && temp.size() > 0) {
				visibleContacts.clear();
				selectedContacts.clear();
				selectedContacts.addAll(temp);

				// More than five shows the first five and enables the toggle in its collapsed
				// "down" state; otherwise all are shown and the toggle is hidden with its listener
				// removed.
				if (selectedContacts.size() > 5) {
					for (int i = 0; i < 5; i++) {
						visibleContacts.add((KcContactItem) selectedContacts.get(i));
					}
					refreshContactList(visibleContacts);
					selectedCountView.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));
					upDownButton.setVisibility(View.VISIBLE);
					upDownButton.setTag("down");
					upDownButton.setImageResource(R.drawable.down_img);
					upDownButton.setOnClickListener(new ToggleListClickListener(this));
				} else {
					visibleContacts.addAll(selectedContacts);
					refreshContactList(visibleContacts);
					selectedCountView.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));
					upDownButton.setVisibility(View.GONE);
					upDownButton.setOnClickListener(null);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_msg_invite_view);

		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);

		Intent intent = getIntent();
		redPacketMode = intent.getBooleanExtra("REDPACKETMSGSNED", false);

		// The lists must exist before loadInitialContacts or the red-packet branch fill them.
		visibleContacts = new ArrayList();
		selectedContacts = new ArrayList();

		String contactMessage = "";

		if (redPacketMode) {
			mTitleTextView.setText("发送");
			// Red-packet mode replaces the selection with the list passed in by the caller instead
			// of random contacts.
			selectedContacts = intent.getParcelableArrayListExtra("SELECTCONTACTLIST");
			if (selectedContacts.size() > 5) {
				for (int i = 0; i < 5; i++) {
					visibleContacts.add((KcContactItem) selectedContacts.get(i));
				}
			} else {
				visibleContacts.addAll(selectedContacts);
			}
			balance = getIntent().getFloatExtra("balance", 0);
			maxCount = getIntent().getIntExtra("maxcount", 0);

		} else {
			mTitleTextView.setText("邀请TA");
			loadInitialContacts();
		}

		registerReceiver(sentMessageReceiver, new IntentFilter("SENT_MESSAGE_ACTION"));
		registerReceiver(closeViewReceiver, new IntentFilter("CLOSE_VIEW"));

		selectedCountView = (TextView) findViewById(R.id.invite_sel_con_title);
		contactListView = (ListView) findViewById(R.id.invite_sel_con_list);
		upDownButton = (ImageButton) findViewById(R.id.up_down_btn);
		messageContentView = (TextView) findViewById(R.id.invite_content_message);
		sendButton = (Button) findViewById(R.id.invite_send_btn);
		selectedCountView.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));
		// The adapter gets the base handler, the source of messages 121 and 122, and must be
		// created before refreshContactList uses it.
		contactAdapter = new InviteContactAdapter(mContext, mBaseHandler);
		refreshContactList(visibleContacts);
		selectedCountView.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));

		// Holds a marker suffix only when the default text is used: "/f" for red-packet, "/a" for
		// invites.
		String defualtMode = "";

		upDownButton.setVisibility(View.GONE);

		// 使用默认短信内容时，在末尾附加类型标记和KC号
		if (redPacketMode) {
			contactMessage = KcUserConfig.getDataString(mContext, "JKEY_REDPACKETSHARE_SENDCONTENT");
			if (contactMessage == null || contactMessage.length() == 0) {
				contactMessage = AppConfig.hongbaoText;
				defualtMode = "/f";
			}
		} else {
			contactMessage = KcUserConfig.getDataString(mContext, "friend_invite");
			if (contactMessage == null || "".equals(contactMessage)) {
				contactMessage = AppConfig.recentUserText;
				defualtMode = "/a";
			}
		}
		String invite_kcId = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
		// The suffix and stored id are appended only when both are non-empty, e.g. default invite
		// text T with id 123 becomes T/a123.
		if (!"".equals(defualtMode) && invite_kcId != null && !"".equals(invite_kcId)) {
			StringBuilder message = new StringBuilder(contactMessage);
			message.append(defualtMode).append(invite_kcId);
			contactMessage = new String(message);
		}
		messageContentView.setText(contactMessage);

		sendButton.setOnClickListener(new InviteSubmitClickListener(this));

		// Registers this screen in the application's activity list.
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sentMessageReceiver != null) {
			unregisterReceiver(sentMessageReceiver);
		}
		if (closeViewReceiver != null) {
			unregisterReceiver(closeViewReceiver);
		}
	}
}
