/*
 * Shows the recharge menu, which lists up to five payment methods and, after a login check, opens
 * a payment screen chosen by the tapped method. The methods come from a four-row string table held
 * in paytypes: the built-in defaults, or entries parsed from stored configuration when
 * DfineAction.isLoadRrechargePackage is set. onCreate registers two broadcast receivers, sets up
 * the guide overlay, parses the configuration and then calls iniInterface, which draws the rows
 * from paytypes, so parsing has to come first. A self-rescheduling handler loop animates the
 * speaker icon, and the receivers refresh the promotion banner and the balance line.
 */
package com.jalveto.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.jalveto.CustomDialog;
import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcUtil;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.service.KcSearchBalanceActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Array;

/**
 * @function 充值主界面
 */
public class KcRechargeMain extends KcBaseActivity {

	/**
	 * Assigned during construction, so listeners and receivers can use it as the activity's
	 * context.
	 */
	private Context mContext = KcRechargeMain.this;
	/**
	 * Row indices into paytypes. Each column describes one payment method and each row holds one
	 * of its attributes; ID_Count is the number of rows used when the table is allocated.
	 */
	private final int ID_Desc = 0;
	private final int ID_Paytype = 1;
	private final int ID_Paykind = 2;
	private final int ID_Goodsinfo = 3;// 对应数组中，充值卡的面值信息
	private final int ID_Count = 4;// 每种充值方式的信息项数
	private LinearLayout getbalancetime;
	private TextView getbalance;
	private LinearLayout mUserleadl_id;
	// 充值流程引导
	private LinearLayout mUserLeadlLayout;
	private ImageView mUserleadlImg;
	/**
	 * Message codes for the speaker animation, compared against Message.what; a char widens to
	 * int, and the three only need to differ.
	 */
	private static final char MSG_Speaker_1 = 'd';;
	private static final char MSG_Speaker_2 = 'e';
	private static final char MSG_Speaker_3 = 'f';
	private TextView[] mChargeText;
	/**
	 * Default table, kept when nothing is parsed. For example, column 3 pairs "银联充值" with paytype
	 * "219", paykind "705" and empty goods info.
	 */
	private String[][] paytypes = { { "移动充值卡", "联通充值卡", "电信充值卡", "银联充值", "支付宝充值" }, { "8", "10", "12", "219", "35" },
			{ "701", "702", "703", "705", "704" }, { "", "", "", "", "" } };
	/**
	 * textid and layoutid are parallel five-slot arrays, so at most five methods can be shown.
	 */
	private int[] textid = { R.id.charge_text_01, R.id.charge_text_02, R.id.charge_text_03, R.id.charge_text_04,
			R.id.charge_text_05 };
	private int[] layoutid = { R.id.charge_layout_01, R.id.charge_layout_02, R.id.charge_layout_03, R.id.charge_layout_04,
			R.id.charge_layout_05 };
	// 分割线
	private int[] lineid = { R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4 };
	private LinearLayout[] mChargeLayout;
	private LinearLayout[] mLineLayout;
	private TextView mTextView_information;
	private TextView mTextView_morepackage;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.kc_charge_main);

		// Receivers registered this way run on the main thread, so they cannot fire until onCreate
		// returns and the balance views below are assigned.
		IntentFilter fileFilter = new IntentFilter();
		fileFilter.addAction("com.sangdh.payinfoupdate");
		registerReceiver(payinfoupdate, fileFilter);

		IntentFilter rechargeFilter = new IntentFilter();
		rechargeFilter.addAction("com.sangdh.rechargeinfo");
		registerReceiver(rechargeinfo, rechargeFilter);

		getbalancetime = (LinearLayout) findViewById(R.id.advertising);
		getbalance = (TextView) findViewById(R.id.balancetext);
		KcApplication.getInstance().addActivity(this);
		initUserLeadl();// 初始化引导图层
		// When this flag is false, the default table from the field initializer is drawn
		// unchanged.
		if(DfineAction.isLoadRrechargePackage){
			ParserRechargeTypeInfo();// 解析充值种类
		}
		iniInterface();

	}

	/**
	 * @function 解析比如充值优惠套餐
	 */
	private void ParserRechargeTypeInfo() {
		try {
			String msg = KcUserConfig.getDataString(this, "RechargeTypeInfo");
			// A missing or empty stored string leaves the default table in place.
			if (msg == null || "".equals(msg)) {
				return;
			}
			JSONObject configservice = new JSONObject(msg);
			JSONObject serviceconfig = configservice.getJSONObject("serviceconfig");
			int result = serviceconfig.getInt("result");
			// Any nonzero result also leaves the defaults in place.
			if (result == 0) {
				JSONArray paytype = serviceconfig.getJSONArray("paytypes");
				int count = paytype.length();
				if (count > 0) {
					// Replaces the table with a new String[4][count]. For example, three
					// configured entries give a 4×3 table and drop the five defaults.
					int[] dimensions = { ID_Count, count };
					paytypes = (String[][]) Array.newInstance(String.class, dimensions);
					for (int i = 0; i < count; i++) {
						Object obj = paytype.get(i);
						if (obj == null) {
							return;
						}
						JSONObject jObj = ((JSONObject) obj);
						paytypes[ID_Desc][i] = jObj.getString("desc");
						paytypes[ID_Paytype][i] = jObj.getString("paytype");
						paytypes[ID_Paykind][i] = jObj.getString("paykind");
						// The goods list is stored as the JSON text of the array and forwarded
						// unparsed as the mmGoodsInfo extra.
						paytypes[ID_Goodsinfo][i] = jObj.getJSONArray("goodsinfo").toString();
					}
				}
			}
		} catch (JSONException e) {
			// Any JSONException, including one thrown partway through the loop, discards the
			// partial table and rebuilds the five-column default.
			String[][] temp = { { "移动充值卡", "联通充值卡", "电信充值卡", "银联充值", "支付宝充值" }, { "8", "10", "12", "219", "35" },
					{ "701", "702", "703", "705", "704" }, { "", "", "", "", "" } };
			int[] dimensions = { ID_Count, 5 };
			paytypes = (String[][]) Array.newInstance(String.class, dimensions);
			for (int i = 0; i < temp.length; i++) {
				for (int j = 0; j < temp[i].length; j++) {
					paytypes[i][j] = temp[i][j];
				}
			}
			e.printStackTrace();
		}
	}

	/**
	 * @function 初始化 充值流程引导
	 */
	private void initUserLeadl() {

		mUserleadl_id = (LinearLayout) findViewById(R.id.userleadl_id);
		mUserLeadlLayout = (LinearLayout) findViewById(R.id.userleadllayout);
		mUserleadl_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(mContext, "fqqHintIconClickTimes");
				if (mUserLeadlLayout.getVisibility() == View.VISIBLE) {
					mUserLeadlLayout.setVisibility(View.GONE);
				} else {
					mUserLeadlLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		mUserLeadlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(mContext, "fqHintClickTimes");
				mUserLeadlLayout.setVisibility(View.GONE);
			}
		});
		mUserleadlImg = (ImageView) findViewById(R.id.userleadl_img);
		// Starts the animation on the second frame; after that, each handler case schedules the
		// next frame.
		mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_2, 500);

	}

	public void iniInterface() {

		// The length of row ID_Desc gives the method count, at most the five rows the screen has.
		// A count of 0 would make the separator array size negative.
		int count = Math.min(paytypes[ID_Desc].length, layoutid.length);// 充值方式的数量

		mChargeText = new TextView[count];
		mChargeLayout = new LinearLayout[count];
		mLineLayout = new LinearLayout[count - 1];

		for (int i = 0; i < count; i++) {
			// A final copy of the loop index, so the anonymous listeners capture the value for
			// their own column.
			final int index = i;
			// 设置布局
			mChargeLayout[i] = (LinearLayout) findViewById(layoutid[i]);
			mChargeLayout[i].setVisibility(View.VISIBLE);
			// 设置字体
			mChargeText[i] = (TextView) findViewById(textid[i]);
			mChargeText[i].setText(paytypes[ID_Desc][i]);
			// 设置分割线
			if (i < count - 1) {
				mLineLayout[i] = (LinearLayout) findViewById(lineid[i]);
				mLineLayout[i].setVisibility(View.VISIBLE);
			}
			// 设置点击
			if (paytypes[ID_Paykind][index].equals("704")) {
				mChargeLayout[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CloseUserLeadlLayout();
						MobclickAgent.onEvent(mContext, "foSecurityRechargeClick");
						// The payment screen starts only when isLogin returns true.
						if (isLogin(R.string.rechange_login)) {
							Intent intent = new Intent();
							intent.putExtra("mmDescName", paytypes[ID_Desc][index]);
							intent.putExtra("mmPayType", paytypes[ID_Paytype][index]);
							intent.putExtra("mmPayKind", paytypes[ID_Paykind][index]);
							intent.putExtra("mmGoodsInfo", paytypes[ID_Goodsinfo][index]);
							intent.setClass(mContext, KcRechargeAlipay.class);
							startActivity(intent);
						}
					}
				});
				
				
			} else if (paytypes[ID_Paykind][index].equals("705")) {
				mChargeLayout[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CloseUserLeadlLayout();
						MobclickAgent.onEvent(mContext, "fpUnionPayRechargeClick");
						if (isLogin(R.string.rechange_login)) {
							Intent intent = new Intent();
							intent.putExtra("mmDescName", paytypes[ID_Desc][index]);
							intent.putExtra("mmPayType", paytypes[ID_Paytype][index]);
							intent.putExtra("mmPayKind", paytypes[ID_Paykind][index]);
							intent.putExtra("mmGoodsInfo", paytypes[ID_Goodsinfo][index]);
							intent.setClass(mContext, KcRechargeOnline.class);
							startActivity(intent);

						}
					}
				});
			} else {
				mChargeLayout[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CloseUserLeadlLayout();
						if (isLogin(R.string.rechange_login)) {
							Intent intent = new Intent();
							intent.putExtra("mmDescName", paytypes[ID_Desc][index]);
							intent.putExtra("mmPayType", paytypes[ID_Paytype][index]);
							intent.putExtra("mmPayKind", paytypes[ID_Paykind][index]);
							intent.putExtra("mmGoodsInfo", paytypes[ID_Goodsinfo][index]);
							intent.setClass(mContext, KcRechargeAll.class);
							startActivity(intent);

						}
					}
				});
			}

		}
		// The last visible row gets the bottom-edge background, whatever count is.
		mChargeLayout[count - 1].setBackgroundResource(R.drawable.kc_bg_under);

		// 横幅通知信息
		mTextView_morepackage = (TextView) findViewById(R.id.ChargeInfoText);
		mTextView_information = (TextView) findViewById(R.id.Chargeinformation);
		mTextView_information.setText("最新优惠:");

		initTitleNavBar();
		mTitleTextView.setText("充值");
		showRightNavaBtn();
		mRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.kc_title_querymoney));

		// Fills the banner from stored pay info; the payinfoupdate receiver repeats this same call
		// when its broadcast arrives.
		String payInfo = KcUtil.getPayInfo(mContext);
		KcCommStaticFunction.setTextContent(mTextView_information, mTextView_morepackage, payInfo);

		// The balance row is shown only when the stored call-time text is non-empty; the
		// rechargeinfo receiver applies the same rule later.
		if (KcUserConfig.getDataString(mContext, "balance_calltime").length() > 0) {
			getbalancetime.setVisibility(View.VISIBLE);
			getbalance.setText(KcUserConfig.getDataString(mContext, "balance_calltime"));
		} else {
			getbalance.setText("");
			getbalancetime.setVisibility(View.GONE);
		}
	}

	/**
	 * @function 动态显示充值说明中的喇叭
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Cycles frames 1→2→3→1 every 500 ms. Each case posts the next message, so the loop keeps
		// itself going once started.
		switch (msg.what) {
		case MSG_Speaker_1:
			mUserleadlImg.setImageResource(R.drawable.speaker_1);
			mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_2, 500);// 发送延时消息
			break;
		case MSG_Speaker_2:
			mUserleadlImg.setImageResource(R.drawable.speaker_2);
			mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_3, 500);// 发送延时消息
			break;
		case MSG_Speaker_3:
			mUserleadlImg.setImageResource(R.drawable.speaker_3);
			mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_1, 500);// 发送延时消息
			break;
		}

	}
	/*
	 * @function 注册payinfoupdate广播接收器
	 */
	BroadcastReceiver payinfoupdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on each "com.sangdh.payinfoupdate" broadcast and redraws the banner from
			// current stored pay info.
			String payInfo = KcUtil.getPayInfo(mContext);
			KcCommStaticFunction.setTextContent(mTextView_information, mTextView_morepackage, payInfo);

		}
	};
	/*
	 * @function updata 更新当前账户余额信息
	 */
	BroadcastReceiver rechargeinfo;
	{
		// An instance initializer runs during construction, so rechargeinfo is non-null when
		// onCreate registers it.
		rechargeinfo = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String rechargeInfo = KcUserConfig.getDataString(mContext, "balance_calltime");

				// Hides the balance row when the stored call-time text is empty, and shows the
				// text otherwise.
				if ("".equals(rechargeInfo)) {
					getbalance.setText("");
					getbalancetime.setVisibility(View.GONE);
				} else {
					getbalancetime.setVisibility(View.VISIBLE);
					getbalance.setText(KcUserConfig.getDataString(mContext, "balance_calltime"));
				}
			}
		};
	}

	@Override
	protected void HandleRightNavBtn() {
		MobclickAgent.onEvent(mContext, "查询余额点击次数");
		// Checks the network before login, so an offline user gets only the toast and no login
		// prompt.
		if(KcNetWorkTools.isNetworkAvailable(mContext)){
			if(isLogin(R.string.seach_balance_login_prompt)){
				Intent intent = new Intent(mContext,KcSearchBalanceActivity.class);
				startActivity(intent);
			}
		}else{
			mToast.show(getResources().getString(R.string.not_network_connon_msg),Toast.LENGTH_SHORT);
		}
		
	}

	/**
	 * @function 监听退出键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; the app quits only through the dialog's positive
		// button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 提示用户是否退出
			new CustomDialog.Builder(mContext).setTitle(getResources().getString(R.string.exit_alter))
					.setMessage(getString(R.string.quitask))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						// 退出在这进行日增
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Posts the counting action before KcApplication exits.
							KcUtil.PostCountAction(mContext);
							KcApplication.getInstance().exit();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

	/**
	 * Called at the start of every row click, so the guide overlay never stays open over a payment
	 * screen.
	 */
	private void CloseUserLeadlLayout() {// 关闭“充值流程”
		if (mUserLeadlLayout.getVisibility() == View.VISIBLE) {
			mUserLeadlLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @function 用来统计时长和点击次数
	 */

	@Override
	protected void onResume() {
		super.onResume();
		
		// Records the action code with the current time in whole seconds, then logs the
		// accumulated action array.
		Resource.appendJsonAction(1061, System.currentTimeMillis() / 1000);
		CustomLog.i("recharge", ""+Resource.allJsonArrayObject);
		
	}
}
