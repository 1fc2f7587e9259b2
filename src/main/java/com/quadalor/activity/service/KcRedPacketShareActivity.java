/*
 * Shows the user's red-packet share fund and up to three contacts to share it with. onCreate picks
 * the contacts from KcCoreService.CONTACTLIST and sends a balance query whose reply comes back as
 * a broadcast. handleKcBroadcast turns the JSON reply into a handler message: 11 carries balance,
 * count and validity, and 10 carries an error text. handleBaseMessage then updates the views,
 * enabling sharing only when the share count is positive. The first visit shows an explanation
 * dialog once, and updateReceiver is registered in onCreate and released in onDestroy.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.adapter.InviteContactAdapter;
import com.quadalor.base.KcCustomDialog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.util.SlideImageLayout;
import com.sangdh.R;

import java.util.ArrayList;

public class KcRedPacketShareActivity extends SlideImageLayout{

	private Button shareButton;
	private TextView progressText, infoText, selTitleText, validDateText, anewSelectBtn;
	private ListView contactList;
	/**
	 * Built in onCreate over selectedContacts; the list view height is then fitted to it.
	 */
	private InviteContactAdapter adapter = null;
	
	/**
	 * Filled from the "num" field of a successful reply; a positive value is what enables the
	 * share button.
	 */
	int shareNum = 0;
	/**
	 * Fund in yuan, converted from the server's integer amount in handleBaseMessage.
	 */
	float balance = 0;
	
	/**
	 * Contacts offered for sharing, chosen once per onCreate; empty if the core contact list is
	 * empty.
	 */
	ArrayList selectedContacts = null;
	
	KcCustomDialog dialog = null;
	/**
	 * Preference key, default true, that makes the confirm dialog show only on the first visit.
	 */
	private final String firstEnterKey = "First_Enter_RedPack_Share";
	/**
	 * Builds the dialog lazily on the first call and reuses the same instance afterwards, so the
	 * buttons and listeners are set only once.
	 */
	final void showConfirmDialog() {
		if (dialog == null) {
			dialog = new KcCustomDialog(mContext);
			dialog.setTitle(R.string.redpack_share_title);
			dialog.setMessage(R.string.redpack_share_dialog_text,R.drawable.dialog_redpack);
			dialog.setPositiveButtonName(R.string.redpack_share_dialog_positive);
			dialog.setNegativeButtonName(R.string.redpack_share_dialog_negative);
			dialog.setPositiveButtonListener(new CancelClickListener(this));
			dialog.setNegativeButtonListener(new RedPacketExplainClickListener(this));
		}
		dialog.show();
	}
	
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Error result: blocks sharing and toasts the text put in the bundle by handleKcBroadcast.
		case 10:
			shareButton.setEnabled(false);
			shareButton.setBackgroundResource(R.drawable.button_bg_gray);
			mToast.show(msg.getData().getString("msg"), 0);
			break;
		case 11:
			shareNum = msg.getData().getInt("num");
			// The server amount is an integer in hundredths, so 1234 becomes 12.34.
			balance = msg.getData().getInt("balance") / 100f;
			String validDate = msg.getData().getString("valid_date");
			infoText.setText("红包基金：" + balance + "元，可分享："+ shareNum +"人");
			if (balance > 0 && validDate != null && validDate.length() > 0) {
				validDateText.setVisibility(View.VISIBLE);
				// Only the part before the first space is kept, so a value with a date and a time
				// shows just the date; a value with no space is shown whole.
				validDateText.setText("红包有效期：" + (validDate.indexOf(' ') >= 0 ? validDate.substring(0, validDate.indexOf(' ')) : validDate));
			} else {
				validDateText.setVisibility(View.GONE);
			}
			if (shareNum > 0) {
				shareButton.setEnabled(true);
				shareButton.setBackgroundResource(R.drawable.kc_button_bg_05);
				// The share listener is attached only here, so the button does nothing until a
				// reply reports at least one share.
				shareButton.setOnClickListener(new InviteClickListener(this, (byte) 0));
				contactList.setVisibility(View.VISIBLE);
				findViewById(R.id.redpack_sel_layout).setVisibility(View.VISIBLE);
			} else {
				shareButton.setEnabled(false);
				shareButton.setBackgroundResource(R.drawable.button_bg_gray);
				findViewById(R.id.redpack_sel_layout).setVisibility(View.GONE);
				contactList.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs when the share-balance broadcast arrives; it only parses and posts a message, and
	 * mBaseHandler delivers it to handleBaseMessage.
	 */
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		String s = intent.getStringExtra("msg");
		Message m = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();
		try {
			JSONObject object = new JSONObject(s);
			String res = object.getString("result");
			if (res.equals("0")) {
				// 成功返回
				JSONObject bObject = object.getJSONObject("balance_info");
				b.putInt("balance", bObject.getInt("balance"));
				b.putInt("num", bObject.getInt("num"));
				b.putString("valid_date", bObject.getString("valid_date"));
				m.what = 11;
			} else if (res.equals("-99")) {
				dismissProgressDialog();
				// When the access-point check fails the method returns without posting anything,
				// so the views keep their loading-time state.
				if (!AccessPointTester.checkAccessPointState(mContext)) {
					return;
				}
				b.putString("msg", object.getString("reason"));
				m.what = 10;
			} else {
				// 其他错误返回
				b.putString("msg", object.getString("reason"));
				m.what = 10;
			}
		} catch (Exception e) {
			e.printStackTrace();
			b.putString("msg", getResources().getString(R.string.servicer_busying));
			m.what = 10;
		}
		m.setData(b);
		mBaseHandler.sendMessage(m);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_redpacketshare);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.redpack_share_title);
		
		selectedContacts = new ArrayList();
		ArrayList contacts = KcCoreService.CONTACTLIST;
		int count = contacts.size();
		// With three or fewer contacts, all of them are offered, including the case of none.
		if (count <= 3) {
			selectedContacts.addAll(KcCoreService.CONTACTLIST);
		} else {
			// Three indices from DialUtil.randomUniqueNumbers with count - 1 as its bound; for 10
			// contacts the bound is 9, the last valid index.
			int[] nums = DialUtil.randomUniqueNumbers(3, count - 1);
			for (int i=0; i<nums.length; i++) {
				selectedContacts.add(contacts.get(nums[i]));
			}
		}
		
		progressText = (TextView) findViewById(R.id.red_pack_pro);
		infoText = (TextView)findViewById(R.id.red_pack_info);
		validDateText = (TextView)findViewById(R.id.red_pack_valid_date);
		selTitleText = (TextView)findViewById(R.id.redpack_sel_con_title);
		contactList = (ListView)findViewById(R.id.redpack_sel_con_list);
		anewSelectBtn = (TextView)findViewById(R.id.anew_select_btn);
		
		progressText.setText(KcUserConfig.getDataString(mContext, "JKEY_REDPACKETSHARE_TITLE", getString(R.string.redpack_share_prompt)));
		
		shareButton = (Button) findViewById(R.id.share_btn);
		
		findViewById(R.id.redpack_bonus_tv).setOnClickListener(new RedPacketShareClickListener(this));
		
		// Header shows how many contacts were actually selected, which can be fewer than three.
		selTitleText.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));
		adapter = new InviteContactAdapter(mContext, null);
		adapter.setContacts(selectedContacts);
		contactList.setAdapter(adapter);
		DialUtil.fitListViewHeight(contactList);
		anewSelectBtn.setOnClickListener(new ContactSelectClickListener(this));
		
		String info303401=KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_303401");
		// With no ad configuration stored, the slide banner is hidden rather than loaded.
		if("".equals(info303401)){
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		}else{
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
			showSlideImages(info303401, "303401", false);
		}
		
		// 弹框提示
		if (KcUserConfig.getDataBoolean(mContext, firstEnterKey, true)) {
			showConfirmDialog();
			// Cleared right after showing so later launches skip the dialog.
			KcUserConfig.setData(mContext, firstEnterKey, false);
		}
		
		loadProgressDialog(getResources().getString(R.string.redpack_share_balance_loading));
		
		// Releases any earlier receiver before kcBroadcastReceiver is replaced, so only the
		// receiver built here stays registered.
		unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		String logicRedPacketShareInfo = "com.kc.logic.search_share_balance";
		intentFilter.addAction(logicRedPacketShareInfo);
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentFilter);
		String URL_REDPACKET_QUERY = "user/share_acct";
		// The reply is broadcast with logicRedPacketShareInfo as its action, which is why the
		// filter above uses that same string.
		KcCoreService.requstServiceMethod(mContext, URL_REDPACKET_QUERY,null, logicRedPacketShareInfo, "uid");
		
		registerReceiver(updateReceiver, new IntentFilter("ACTION.UPDATE_REDPACKETBALANCE"));
		KcApplication.getInstance().addActivity(this);
	}
	
	/**
	 * Instantiated at construction, so it is never null when onDestroy unregisters it.
	 */
	private BroadcastReceiver updateReceiver = new RedPacketBroadcastReceiver(KcRedPacketShareActivity.this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

}
