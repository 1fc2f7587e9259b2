/*
 * Shows the user's wallet. On creation it fills the promo text and slide-image banner from stored
 * config, then requests user/wallet and waits for the matching broadcast. handleKcBroadcast parses
 * the JSON reply, saves the balance totals to KcUserConfig and flattens the coupon and monthly
 * package arrays into a Bundle under index-suffixed keys plus a count, posting message 0 on
 * success or 1 with a reason. handleBaseMessage renders that Bundle through the handler, showing
 * the first package and coupon in summary rows and attaching a click listener that carries the
 * full lists. The recharge, dial-list and account-details buttons and the VIP row hand their
 * clicks to separate listener classes.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseLibActivity.KcBroadcastReceiver;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;
import com.sangdh.R;

import java.util.ArrayList;

public class KcSearchBalanceActivity extends SlideImageLayout {
	private TextView balance;
	private TextView validity;
	private TextView accountView;
	private TextView vipValidity;
	private LinearLayout balanceVipLayout;
	private LinearLayout vipVirtualLine;
	private LinearLayout bytcLayout;
	private LinearLayout bytcLine;
	private LinearLayout couponLayout;
	private Button rechargeButton;
	private Button checkListButton;
	private Button accountDetailsButton;
	private TextView bytcInfo;
	private TextView balanceInfo;
	private TextView couponInfo;
	private TextView favourateInfo;
	private LinearLayout favourateInfoLayout;

	/**
	 * Created during field initialization with this activity as argument; onCreate attaches them
	 * to the account-details, dial-list, recharge and VIP views.
	 */
	private OnClickListener accountDetailsListener = new AccountDetailsClickListener(KcSearchBalanceActivity.this);
	private OnClickListener checkListListener = new DialListClickListener(KcSearchBalanceActivity.this);
	private OnClickListener rechargeListener = new RechargeNowClickListener(KcSearchBalanceActivity.this);
	private OnClickListener vipListener = new RechargeNowDirectClickListener(KcSearchBalanceActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_check_money);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.seachbalance_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		balance = (TextView) findViewById(R.id.balance);
		balanceInfo = (TextView) findViewById(R.id.balanceinfo);
		validity = (TextView) findViewById(R.id.validity);
		accountView = (TextView) findViewById(R.id.account);
		balanceVipLayout = (LinearLayout) findViewById(R.id.balance_vip);
		balanceVipLayout.setOnClickListener(vipListener);
		vipValidity = (TextView) findViewById(R.id.vip_validity);
		vipVirtualLine = (LinearLayout) findViewById(R.id.vip_virtual_line);
		bytcLayout = (LinearLayout) findViewById(R.id.bytc);
		bytcInfo = (TextView) findViewById(R.id.bytc_info);
		bytcLine = (LinearLayout) findViewById(R.id.bytc_line);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_ll);
		couponInfo = (TextView) findViewById(R.id.coupon_info);
		rechargeButton = (Button) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(rechargeListener);
		checkListButton = (Button) findViewById(R.id.check_list);
		checkListButton.setOnClickListener(checkListListener);
		accountDetailsButton = (Button) findViewById(R.id.account_details_id);
		accountDetailsButton.setOnClickListener(accountDetailsListener);
		// 广告
		favourateInfo = (TextView) findViewById(R.id.favourate_info);
		favourateInfoLayout = (LinearLayout) findViewById(R.id.favourate_info_layout);
		String payInfo = KcUtil.getPayInfo(mContext);
		// The promo row is hidden when KcUtil.getPayInfo returns an empty string, and shown with
		// that text otherwise.
		if ("".equals(payInfo)) {
			favourateInfo.setText("");
			favourateInfoLayout.setVisibility(android.view.View.GONE);
		} else {
			favourateInfo.setText(payInfo);
			favourateInfoLayout.setVisibility(android.view.View.VISIBLE);
		}
		// 网络广告初始化
		String info = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_301601");
		// No stored JKEY_AD_CONFIG_301601 value means no banner; otherwise showSlideImages builds
		// it from the stored string under id 301601.
		if ("".equals(info)) {
			findViewById(R.id.slid_title).setVisibility(android.view.View.GONE);
		} else {
			findViewById(R.id.slid_title).setVisibility(android.view.View.VISIBLE);
			showSlideImages(info, "301601", false);
		}
		loadProgressDialog(getResources().getString(R.string.seachbalance_loading));
		// Drops any earlier receiver so only the search_balance one gets the wallet reply.
		unregisterKcBroadcast();// 注销logicService的广播监听，每次启动请先注销其他监听
		IntentFilter inFt = new IntentFilter();
		inFt.addAction("com.kc.logic.search_balance");
		kcBroadcastReceiver = new KcBroadcastReceiver(KcSearchBalanceActivity.this);
		registerReceiver(kcBroadcastReceiver, inFt);
		// No parameters are sent; the reply comes back as a com.kc.logic.search_balance broadcast
		// handled in handleKcBroadcast.
		KcCoreService.requstServiceMethod(mContext, "user/wallet", null, "com.kc.logic.search_balance", "uid");
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String serviceResult = intent.getStringExtra("msg");
		CustomLog.i("KcSearchBalanceActivity", serviceResult);
		Message tm = mBaseHandler.obtainMessage();
		Bundle bb = new Bundle();
		try {
			// Any exception while parsing or reading fields falls to the catch and is shown as the
			// busy-server text through message 1.
			JSONObject jo = new JSONObject(serviceResult);
			String resultCode = jo.getString("result");
			CustomLog.i("KcSearchBalanceActivity", resultCode);
			if (resultCode.equals("0")) {
				String basicbalance = jo.getString("basicbalance");
				bb.putString("basicbalance", basicbalance);
				String balance = jo.getString("balance");
				bb.putString("balance", balance);
				String valid_date = jo.getString("valid_date");
				bb.putString("valid_date", valid_date);
				String vip_validtime = jo.getString("vip_validtime");
				String giftbalance = jo.getString("giftbalance");
				bb.putString("giftbalance", giftbalance);
				String callTime = jo.getString("calltime");
				bb.putString("callTime", callTime);
				String balance_info = jo.getString("balance_info");
				bb.putString("balance_info", balance_info);
				// These three totals are persisted in KcUserConfig as well as, for balance, passed
				// in the Bundle.
				KcUserConfig.setData(mContext, "total_balance", balance);
				KcUserConfig.setData(mContext, "BASICBALANCE", basicbalance);
				KcUserConfig.setData(mContext, "GIFTBALANCE", giftbalance);
				// vip特殊处理
				if (vip_validtime != null && !"".equals(vip_validtime)) {
					if (KcUserConfig.isInteger(vip_validtime)) {
						KcUserConfig.setData(mContext, "VipValidtime", vip_validtime);
					} else {
						KcUserConfig.setData(mContext, "VipValidtime", "");
					}
				}
				// vip于有效期特殊处理结束
				JSONArray packagelist = jo.getJSONArray("coupon_info");
				int mPackageListLength = packagelist.length();
				int i;
				// Each coupon becomes six keys suffixed with its index, e.g. coupon_name0 and
				// coupon_money0. A null entry stops the loop, so the count stored afterwards is
				// the number copied: three entries with the second null give coupon_number 1.
				for (i = 0; i < mPackageListLength; i++) {
					JSONObject packageObj = (JSONObject) packagelist.get(i);
					if (packageObj == null) {
						break;
					}
					String packagename0 = packageObj.getString("name");
					bb.putString("coupon_name" + i, packagename0);
					String call_time0 = packageObj.getString("money");
					bb.putString("coupon_money" + i, call_time0);
					String starttime = packageObj.getString("start_time");
					bb.putString("coupon_start_time" + i, starttime);
					String exp_time0 = packageObj.getString("end_time");
					bb.putString("coupon_end_time" + i, exp_time0);
					String flag = packageObj.getString("flag");
					bb.putString("coupon_flag" + i, flag);
					String active_condition = packageObj.getString("active_condition");
					bb.putString("coupon_active_condition" + i, active_condition);
				}
				// The count must be written because handleBaseMessage loops by it rather than by
				// checking which keys exist.
				bb.putInt("coupon_number", i);
				JSONArray packagelist2 = jo.getJSONArray("packagelist");
				int mPackageList2Length = packagelist2.length();
				for (i = 0; i < mPackageList2Length; i++) {
					JSONObject packageObj = (JSONObject) packagelist2.get(i);
					if (packageObj == null) {
						break;
					}
					String packagename0 = packageObj.getString("packagename");
					if (!packagename0.equals("")) {
						// Strips the call_back string resource out of non-empty package names
						// before they are stored.
						packagename0 = packagename0.replace(getResources().getString(R.string.call_back), "");
					}
					bb.putString("packagename" + i, packagename0);
					String call_time0 = packageObj.getString("call_time");
					bb.putString("call_time" + i, call_time0);
					String starttime = packageObj.getString("eff_time");
					bb.putString("eff_time" + i, starttime);
					String exp_time0 = packageObj.getString("exp_time");
					bb.putString("exp_time" + i, exp_time0);
				}
				// As with coupons, i here is the number of packages actually copied.
				bb.putInt("packageNumber", i);
				
				tm.what = 0;
			} else {
				// For result -99 the dialog is dismissed first; when
				// AccessPointTester.checkAccessPointState returns false the method returns without
				// posting, so no toast appears. Otherwise the reason is toasted like any other
				// failure.
				if(resultCode.equals("-99")){
					dismissProgressDialog();
					if(!AccessPointTester.checkAccessPointState(mContext)){
						return ;
					}
				}
				bb.putString("msg", jo.getString("reason"));
				tm.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bb.putString("msg", getResources().getString(R.string.servicer_busying));
			tm.what = 1;
		}
		// Views are not touched here; the handler updates them when it receives message 0 or 1.
		tm.setData(bb);
		mBaseHandler.sendMessage(tm);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:// 成功
			dismissProgressDialog();
			// The account row shows the stored PREFS_ID_OF_KC value, not a field of the reply.
			String accountValue = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC") ;
			accountView.setText(accountValue);
			Bundle bb = msg.getData();
			balance.setText(bb.getString("balance") + "元");
			balanceInfo.setText(bb.getString("balance_info"));
			validity.setText(bb.getString("valid_date"));
			String vip_validtime = KcUserConfig.getDataString(mContext, "VipValidtime");
			// An empty stored value shows the seachbalance_close string instead of a date.
			if (vip_validtime.length() == 0) {
				vipValidity.setText(getResources().getString(R.string.seachbalance_close));
			} else {
				vipValidity.setText(vip_validtime);
			}
			int packageNumber = bb.getInt("packageNumber");
			int i = 0;
			// These locals shadow the bytcInfo and couponInfo fields, which is why the summary
			// rows are set through this.
			ArrayList<String> bytcName = new ArrayList<String>();
			ArrayList<String> bytcInfo = new ArrayList<String>();
			for (i = 0; i < packageNumber; i++) {
				// Only the first package fills the summary row and makes it and the VIP divider
				// visible; every package is added to the lists for the detail listener.
				if (i == 0) {
					bytcLayout.setVisibility(View.VISIBLE);
					vipVirtualLine.setVisibility(View.VISIBLE);
					this.bytcInfo.setText("剩余:" + bb.getString("call_time" + i) + "分钟");
				}
				bytcName.add(bb.getString("packagename" + i));
				bytcInfo.add("开始时间:" + bb.getString("eff_time" + i) + "\n" + "到期时间:" + bb.getString("exp_time" + i) + "\n" + "剩余时长:" + bb.getString("call_time" + i) + "分钟");
			}
			// No listener is attached to the package row when there are no packages.
			if (i > 0) {
				bytcLayout.setOnClickListener(new RechargeMealClickListener(KcSearchBalanceActivity.this, "包月信息", bytcName, bytcInfo));
			}
			int couponNumber = bb.getInt("coupon_number");
			int j = 0;
			ArrayList<String> couponName = new ArrayList<String>();
			ArrayList<String> couponInfo = new ArrayList<String>();
			for (j = 0; j < couponNumber; j++) {
				String username = "";
				String username0 = bb.getString("coupon_flag" + j);
				// Flag "n" marks an unused coupon; any other value, including a missing one, is
				// labelled used.
				if ("n".equals(username0)) {
					username = "(未使用)";
				} else {
					username = "(已使用)";
				}
				if (j == 0) {
					bytcLine.setVisibility(View.VISIBLE);
					couponLayout.setVisibility(View.VISIBLE);
					this.couponInfo.setText(bb.getString("coupon_name" + j) + username);
				}
				couponName.add(bb.getString("coupon_name" + j) + username);
				// Money and activation condition must parse as integers and are divided by 100
				// with integer division, e.g. 1550 shows as 15 and 5000 as 50.
				couponInfo.add("优惠券金额：" + (Integer.parseInt(bb.getString("coupon_money" + j)) / 100) + "元" + "\n" + "开始时间:" + bb.getString("coupon_start_time" + j) + "\n" + "到期时间:"
						+ bb.getString("coupon_end_time" + j) + "\n" + "激活条件:充值" + (Integer.parseInt(bb.getString("coupon_active_condition" + j)) / 100) + "元激活");
			}
			if (j > 0) {
				couponLayout.setOnClickListener(new RechargeMealClickListener(KcSearchBalanceActivity.this, "优惠券信息", couponName, couponInfo));
			}
			break;
		case 1:// 错误
			// Failure blanks the balance, validity, account, VIP and package summary text before
			// toasting the reason.
			dismissProgressDialog();
			balance.setText("");
			validity.setText("");
			accountView.setText("");
			vipValidity.setText("");
			this.bytcInfo.setText("");
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}

	}
}
