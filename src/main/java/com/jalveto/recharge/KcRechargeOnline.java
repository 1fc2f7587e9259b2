/*
 * Shows a list of top-up packages, lets the user pick one, asks the server for a signed order, and
 * starts a UnionPay payment with it. The package table comes from a JSON array in the starting
 * intent, with three built-in packages as the fallback. iniInterface builds radio buttons from the
 * table, and the check listener copies the chosen column into the order fields. A confirm tap
 * sends those fields through KcCoreService under a broadcast action. handleKcBroadcast parses the
 * reply and posts a handler message, and handleBaseMessage turns a success reply into the payment
 * XML and hands it to Star_Upomp_Pay.start_upomp_pay.
 */
package com.jalveto.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.pelvivex.KcApplication;
import com.quadalor.service.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;
import com.upomp.pay.info.CreateOriginal;
import com.upomp.pay.info.Star_Upomp_Pay;
import com.upomp.pay.info.Upomp_Pay_Info;
import com.upomp.pay.info.XmlDefinition;

import java.io.InputStream;
import java.util.Hashtable;

public class KcRechargeOnline extends KcBaseActivity {
	private final static String TAG = "KcRechargeOnline";
	private TextView mChargeInfoText, mChargeSeparatorTitle,mSelectInfoUrl;
	private Button mComfirmRebind;
	private LinearLayout chargedown;
	private RadioGroup mChargeListRadioGroup;
	/**
	 * Price of the selected package, kept as text and parsed as an integer only when the payment
	 * amount is computed.
	 */
	private String SPackageMnoey = "";
	private Context mcontext = this;
	private String acount;
	private String gMoney;
	private String gCardno;
	private String gCardpwd;
	/**
	 * Shared between handleKcBroadcast and the handler: it carries the server's reason or a
	 * generic failure text into the alert dialog.
	 */
	private String msgString = null;

	private String merchantId = "";
	private InputStream PrivateSign;
	private String merchantOrderId = "";
	private String merchantOrderTime = "";
	private Star_Upomp_Pay star;
	/**
	 * Set when a request is sent and read when its reply arrives, so the round-trip time can be
	 * logged.
	 */
	private Long startTime;
	/**
	 * Handler codes: HANDLE1 only dismisses the progress dialog, HANDLE2 shows an alert with
	 * msgString, and the success code starts payment.
	 */
	private final int MSG_SHOW_HANDLE1 = 0;
	private final int MSG_SHOW_HANDLE2 = 2;
	private final int MSG_ID_RechargeOnline_Success_Message = 4;

	private String orderDesc = "", mmGoodsInfo = "",mmPayType = "218";
	private String orderid;
	/**
	 * Order fields filled from the selected package column; these defaults are replaced as soon as
	 * iniInterface selects the third package.
	 */
	private String getType = "-88";
	private String goodsId = "";
	private String buynum = "0";
	private RadioButton[] mchargeRadioButton;
	private LinearLayout[] mLineLayout;

	/**
	 * Row indexes into rechargeinfos; ID_Count is the number of rows, not a row.
	 */
	private final int ID_Goods_id = 0;
	private final int ID_Price = 1;
	private final int ID_Number = 2;
	private final int ID_Promotion = 3;
	private final int ID_Goodstype = 4;
	private final int ID_Desc = 5;
	private final int ID_Count = 6;

	/**
	 * Default package table with one row per field (goods id, price, count, promotion, type,
	 * description) and one column per package; initRechargeInfoData replaces it when the intent
	 * carries a non-empty list.
	 */
	private String[][] rechargeinfos={
			{"90030", "90050", "90100"},
			{"30", "50", "100"},
			{"1", "1", "1"},
			{"", "", ""},
			{"2", "2", "2"},
			{"直充30元话费", "直充50元话费", "直充100元话费"}
	};

	/**
	 * Ten button ids and nine separator ids, so at most ten packages can be shown; separator i
	 * sits between button i and button i+1.
	 */
	private int[] radiobuttonid = new int[] {R.id.charge_1, R.id.charge_2, R.id.charge_3,R.id.charge_4,R.id.charge_5,R.id.charge_6,R.id.charge_7,R.id.charge_8,R.id.charge_9,R.id.charge_10};
	private int[] lineLayoutIds = new int[] {R.id.line_1,R.id.line_2,R.id.line_3,R.id.line_4,R.id.line_5,R.id.line_6,R.id.line_7,R.id.line_8,R.id.line_9};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.kccharge_other);

		// 获取标题栏和标题条
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		//设置标题文本
		Intent intent = getIntent();
		// The title comes from the caller's intent extra.
		mTitleTextView.setText(intent.getStringExtra("mmDescName"));

		KcApplication.getInstance().addActivity(this);

		// The table must be filled before iniInterface, which sizes the button and separator
		// arrays from it.
		initRechargeInfoData(intent);
		iniInterface();
	}

	private void iniInterface() {
		// Counts packages by the description row; every row of the table has the same length.
		int goodscount = rechargeinfos[ID_Desc].length;
		mChargeListRadioGroup = (RadioGroup) findViewById(R.id.charge_list);
		mchargeRadioButton = new RadioButton[goodscount];
		mLineLayout = new LinearLayout[goodscount - 1];
		chargedown = (LinearLayout) findViewById(R.id.charge_down);
		chargedown.setOnClickListener(chargedownlisten);
		for (int i = 0; i < goodscount; i++) {
			mchargeRadioButton[i] = (RadioButton) findViewById(radiobuttonid[i]);
			mchargeRadioButton[i].setVisibility(View.VISIBLE);
			mchargeRadioButton[i].setText(" "+rechargeinfos[ID_Desc][i]);
			// Only the first four buttons start visible, and a fifth package makes the expand
			// control appear.
			if (i > 3) {
				chargedown.setVisibility(View.VISIBLE);
				mchargeRadioButton[i].setVisibility(View.GONE);
			}
			if (i < goodscount - 1) {
				mLineLayout[i] = (LinearLayout) findViewById(lineLayoutIds[i]);
				// Separators after the fourth button stay hidden to match the collapsed list:
				// three separators for four buttons.
				if(i>2){
					mLineLayout[i].setVisibility(View.GONE);
				}else {
					mLineLayout[i].setVisibility(View.VISIBLE);
				}
			}
		}
		// The third package is preselected, so at least three packages are needed. The listener is
		// attached only below, so this check does not fire it, which is why the fields are copied
		// here by hand.
		mchargeRadioButton[2].setChecked(true);
		getType = rechargeinfos[ID_Goodstype][2];
		goodsId = rechargeinfos[ID_Goods_id][2];
		buynum = rechargeinfos[ID_Number][2];
		SPackageMnoey = rechargeinfos[ID_Price][2];

		CustomLog.i(TAG, "getType=" + getType + ",SPackageMnoey="
				+ SPackageMnoey);
		mChargeListRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				CustomLog.i(TAG, "checkedId=" + checkedId);
				// Maps the checked view id back to a column by its position in radiobuttonid; an
				// id outside the first goodscount entries leaves the fields unchanged.
				for (int i = 0; i < rechargeinfos[ID_Desc].length; i++) {
					if (checkedId == radiobuttonid[i]) {
						getType = rechargeinfos[ID_Goodstype][i];
						goodsId = rechargeinfos[ID_Goods_id][i];
						SPackageMnoey = rechargeinfos[ID_Price][i];
						buynum = rechargeinfos[ID_Number][i];// 购买套餐总数，如100元套餐，选择购买2次
						orderDesc = rechargeinfos[ID_Desc][i];
						CustomLog.i(TAG, "getType=" + getType
								+ ",SPackageMnoey=" + SPackageMnoey);
						break;
					}
				}
			}

		});

		mChargeSeparatorTitle = (TextView) findViewById(R.id.ChargeSeparatorTitle);
		mChargeSeparatorTitle.setVisibility(View.VISIBLE);

		mChargeInfoText = (TextView) findViewById(R.id.ChargeInfoText_other);
		mChargeInfoText.setText("银联在线支付支持工行、中行、建行、农行、交通等大部分银行的信用卡，" +
				"并支持部分银行的借记卡，更多银行支持信息请");
		mChargeInfoText.setVisibility(View.VISIBLE);

		mSelectInfoUrl = (TextView) findViewById(R.id.select_info_url);
		mSelectInfoUrl.setVisibility(View.VISIBLE);
		// Underlined link-style text; tapping it opens the bank support page in a browser through
		// ACTION_VIEW.
		mSelectInfoUrl.setText(Html.fromHtml("<u>点此查询</u>"));
		mSelectInfoUrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//进行页面跳转
				String url ="http://online.unionpay.com/static/help/detail_36.html";
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				startActivity(intent);
			}
		});

		mComfirmRebind = (Button) findViewById(R.id.DoChargeButton);
		mComfirmRebind.setOnClickListener(mComfirmRecharge);

	}

	/**
	 * Toggles the list by its label text: the expanded state shows every button and separator, the
	 * collapsed state returns to the four-button layout from iniInterface, and a label matching
	 * neither text does nothing.
	 */
	private OnClickListener chargedownlisten = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int goodscount = rechargeinfos[ID_Desc].length;
			TextView text = (TextView) findViewById(R.id.text_down);
			ImageView image = (ImageView) findViewById(R.id.image_down);
			if ("更多套餐".equals(text.getText())) {
				text.setText("收起套餐");
				image.setImageResource(R.drawable.chargeup);
				for (int i = 0; i < goodscount; i++) {
					mchargeRadioButton[i] = (RadioButton) findViewById(radiobuttonid[i]);
					mchargeRadioButton[i].setVisibility(View.VISIBLE);
					mchargeRadioButton[i].setText(" "+rechargeinfos[ID_Desc][i]);
					if (i < goodscount - 1) {
						mLineLayout[i] = (LinearLayout) findViewById(lineLayoutIds[i]);
						mLineLayout[i].setVisibility(View.VISIBLE);
					}
				}
			} else if ("收起套餐".equals(text.getText())) {
				text.setText("更多套餐");
				image.setImageResource(R.drawable.chargedown);
				for (int i = 0; i < goodscount; i++) {
					mchargeRadioButton[i] = (RadioButton) findViewById(radiobuttonid[i]);
					if(i>3){
						mchargeRadioButton[i].setVisibility(View.GONE);
					}else {
						mchargeRadioButton[i].setVisibility(View.VISIBLE);
						mchargeRadioButton[i].setText(" "+rechargeinfos[ID_Desc][i]);
					}
					if (i < goodscount - 1) {
						mLineLayout[i] = (LinearLayout) findViewById(lineLayoutIds[i]);
						if(i>2){
							mLineLayout[i].setVisibility(View.GONE);
						}else {
							mLineLayout[i].setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	};

	/**
	 * Logs an analytics event, then starts the order request.
	 */
	private OnClickListener mComfirmRecharge = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "fppUnionPayRechargeSureClick");
			rechargeonline();
		}
	};

//	********************************解析套餐信息转为String[][]重新赋值********************************************************
	private void initRechargeInfoData(Intent intent){
		// Reads the pay type and the package JSON from the intent; each array element must be an
		// object with goods_id, price, number, promotion, goodstype and desc.
		mmPayType = intent.getStringExtra("mmPayType");//付款方式
		mmGoodsInfo = intent.getStringExtra("mmGoodsInfo");//充值的套餐
		try {
			JSONArray jsonAry = new JSONArray(mmGoodsInfo);
			int goodscount = jsonAry.length();
			// An empty array keeps the default table.
			if(goodscount<=0){
				return;
			}

			// The table is replaced before the loop, so returning on a null element keeps the
			// columns filled so far and leaves later ones null.
			rechargeinfos =new String[ID_Count][goodscount];
			for(int i=0;i<goodscount;i++){
				Object jsongoodsinfo = jsonAry.get(i);
				if (jsongoodsinfo == null) {
					return;
				}
				JSONObject jo = (JSONObject)jsongoodsinfo;
				rechargeinfos[ID_Goods_id][i] = jo.getString("goods_id");
				rechargeinfos[ID_Price][i] = jo.getString("price");
				rechargeinfos[ID_Number][i] = jo.getString("number");
				rechargeinfos[ID_Promotion][i] = jo.getString("promotion");
				rechargeinfos[ID_Goodstype][i] = jo.getString("goodstype");
				rechargeinfos[ID_Desc][i]= jo.getString("desc");
			}
		} catch (JSONException e) {

			// Any JSONException, whether from parsing or from reading a field, restores the
			// built-in three-package table.
			String[][] temp= {
					{"90030", "90050", "90100"},
					{"30", "50", "100"},
					{"1", "1", "1"},
					{"", "", ""},
					{"2", "2", "2"},
					{"直充30元话费", "直充50元话费", "直充100元话费"}
			};
			// The defaults are copied into a fresh 6x3 array, so a failure after the table was
			// resized still ends with three complete columns.
			rechargeinfos =new String[ID_Count][3];//6X3
			for(int i=0;i<temp.length;i++){
				for(int j=0;j<temp[i].length;j++){
					rechargeinfos[i][j]=temp[i][j];
				}
			}
			e.printStackTrace();
		}
	}

	public void rechargeonline() {
		// The progress dialog stays up until the reply is handled; both the success and failure
		// paths dismiss it.
		loadProgressDialog("正在提交请求,请稍候...");// 提示用户正在提交请求
		acount = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
		gMoney = SPackageMnoey;
		// Fixed values are sent as cardno and cardpwd; the amount comes from the selected package.
		gCardno = "12345678912345678";
		gCardpwd = "123456789123456789";
		// 账号与签名由 KcCoreService.requstServiceMethod 按 uid 方式加上
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("src", "55");
		params.put("paytype", mmPayType);
		params.put("goodsid", goodsId);
		params.put("goodstype", getType);
		params.put("money", gMoney);
		params.put("cardno", gCardno);
		params.put("cardpwd", gCardpwd);
		params.put("buynum", buynum);
		// The order serial is the current millisecond time followed, as text, by a rounded random
		// number from 1000 to 10000; for example, time 1234 and random 5678 give "12345678".
		params.put("ordersn", String.valueOf(System.currentTimeMillis())
				+ Math.round(Math.random() * 9000.0 + 1000.0));
		RechargeOnlie(params);
	}

	public void RechargeOnlie(Hashtable<String, String> params) {
		// 注册广播接受者
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.rechargeonline");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		// The reply is expected on the same action the receiver was just registered for.
		KcCoreService.requstServiceMethod(mContext, "order/pay", params, "com.kc.logic.rechargeonline", "uid");

		// The start time is logged in seconds here, while the reply handler logs the elapsed time
		// in milliseconds.
		startTime = System.currentTimeMillis();
		Resource.appendJsonAction(1062, startTime/1000);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		// The result is passed on as a handler message, so dialog work happens in
		// handleBaseMessage.
		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			String kcStr = intent.getStringExtra("msg");
			long endTime = System.currentTimeMillis();
			// Elapsed milliseconds since RechargeOnlie sent the request.
			Resource.appendJsonAction(2063, (endTime - startTime));
			JSONObject json = new JSONObject(kcStr);
			// A result of "0" means success: the order fields, merchant fields and server
			// signature are passed on to build the payment request. Any other result uses the
			// reason text instead.
			if (json.getString("result").equals("0")) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				orderid = json.getString("orderid");
				merchantOrderTime = json.getString("merchantOrderTime");
				merchantOrderId = json.getString("merchantOrderId");
				merchantId = json.getString("merchantId");
				CustomLog.i(Upomp_Pay_Info.tag, "SIGN="+ json.getString("sign"));
				data.putString("orderid", orderid);
				data.putString("merchantOrderTime", merchantOrderTime);
				data.putString("merchantOrderId", merchantOrderId);
				data.putString("merchantId", merchantId);
				data.putString("sign", json.getString("sign"));
				msg.what = MSG_ID_RechargeOnline_Success_Message;
			} else {
				String wrongResult = json.getString("reason");
				if (wrongResult != null) {
					msgString = wrongResult.toString();
				}
				msg.what = MSG_SHOW_HANDLE2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msgString = "请求失败，请稍后再试！！";
			msg.what = MSG_SHOW_HANDLE2;
		}
		// msgString is added on every path; on success it holds whatever an earlier reply left,
		// and the success case ignores it.
		data.putString("msgString", msgString);
		msg.setData(data);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		Message newmsg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		switch (msg.what) {
			case MSG_SHOW_HANDLE1:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				break;
			case MSG_SHOW_HANDLE2: {
				msgString = msg.getData().getString("msgString");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				showMessageDialog(R.string.lb_alter, msgString,
						0, null, mcontext, "确定");
				break;
			}
			case MSG_ID_RechargeOnline_Success_Message:
				try {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					int payMoney = 0;
					// Goods type "1" charges price times buynum, and other types charge the price
					// once; both are scaled by 100. For example, price "50", buynum "2" and type
					// "1" give 10000, while type "2" gives 5000.
					if ("1".equals(getType)) {
						payMoney = Integer.parseInt(SPackageMnoey)
								* Integer.parseInt(buynum) * 100;
					} else {
						payMoney = Integer.parseInt(SPackageMnoey) * 100;
					}

					Log.i("Sys", "payMoney" + payMoney);

					merchantId = msg.getData().getString("merchantId");
					merchantOrderId = msg.getData().getString("merchantOrderId");
					merchantOrderTime = msg.getData().getString("merchantOrderTime");

					// The static payment info is filled with this order before the original string
					// and the XML are built.
					Upomp_Pay_Info.merchantId = merchantId;
					Upomp_Pay_Info.merchantOrderId = merchantOrderId;
					Upomp_Pay_Info.merchantOrderTime = merchantOrderTime;
					Upomp_Pay_Info.merchantOrderAmt = payMoney + "";
					Upomp_Pay_Info.merchantOrderDesc = orderDesc;
					// 组织原串
					Upomp_Pay_Info.originalsign = CreateOriginal.CreateOriginal_Sign(3);
					CustomLog.d(Upomp_Pay_Info.tag, "这是订单提交的7位原串===\n"+ Upomp_Pay_Info.originalsign);
					// 获取到服务器返回的签名
					Upomp_Pay_Info.xmlSign = msg.getData().getString("sign");
					CustomLog.d(Upomp_Pay_Info.tag, "这是订单提交的3位签名===\n"+ Upomp_Pay_Info.xmlSign);
					// 组织支付接口报文
					String LanchPay = XmlDefinition.ReturnXml(Upomp_Pay_Info.xmlSign, 3);
					CustomLog.d(Upomp_Pay_Info.tag, "这是订单提交报文===\n"+ LanchPay);
					// 启动控件
					star = new Star_Upomp_Pay();
					star.start_upomp_pay(KcRechargeOnline.this, LanchPay);

				} catch (Exception e) {
					msgString = "请求失败，请稍后再试！！";
					newmsg.what = MSG_SHOW_HANDLE2;
					data.putString("msgString", msgString);
					newmsg.setData(data);
					mBaseHandler.sendMessage(newmsg);
				}
			default:
				break;
		}
	}

//	*************************************获取控件返回的xml***********************************************************
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles any returned result that carries data, whatever its request or result code: the
		// xml extra is decoded as UTF-8 and only logged.
		if (data != null) {
			byte[] xml = data.getExtras().getByteArray("xml");
			try {
				String Sxml = new String(xml, "utf-8");

				CustomLog.d(Upomp_Pay_Info.tag, "这是支付成功后，回调返回的报文，需自行解析"+ Sxml);

			} catch (Exception e) {

				CustomLog.d(Upomp_Pay_Info.tag, "Exception is " + e);
			}

		} else {
			CustomLog.d(Upomp_Pay_Info.tag, "data is null");
		}
	}

}
