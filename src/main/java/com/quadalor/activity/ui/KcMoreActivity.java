package com.jalveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetix.common.bean.JZADBase;
import com.jalmetix.webshop.views.JZADTabActivity;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.jalveto.CustomDialog;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcHtmlActivity;
import com.jalveto.KcUtil;
import com.jalveto.recommend.KcMakeMoneyActivity;
import com.jalveto.service.KcBakContactActivity;
import com.jalveto.service.KcFavourableActivity;
import com.jalveto.service.KcNoticeMsgActivity;
import com.jalveto.service.KcSettingActivity;
import com.jalveto.service.KcSigninFirstActivity;
import com.jalveto.service.KcSigninSecondActivity;
import com.jalveto.service.KcSigninThirdActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KcMoreActivity extends KcBaseActivity {
	private LinearLayout mMoreFavourateLayout;
	private LinearLayout mMoreNoticeLayout;
	private LinearLayout mMoreMakemoenyLayout;
	private LinearLayout mMoreSigninLayout;
	private LinearLayout mMoreBackupContactLayout;
	private LinearLayout mMore_yx_sdkLayout;// 友信sdk广告位
	private LinearLayout mmore_phoenix_newsLayout;// 凤凰新闻广告位
	private TextView mmore_news_title;// 凤凰新闻广告位标题
	private TextView mmore_news_content;// 凤凰新闻广告位 内容
	private Button mNoticePromptButton;//通知
	private String TAG = "sign_in_front";
	private String sign_header = "";
	private String sign_explain = "";

	private String sign_mode = "";
	

	
	private  String msgString = "亲，签到人数过多，请稍后再试！";	
	private final int MSG_ID_Signin_front_Fail_Message = 1;
	private final int MSG_ID_Signin_front_Success_Message = 2;

	private Button mBackupPromptButton;//通讯录备份提示
	private Long     startTime;

	   @Override
		protected void onDestroy() {
			super.onDestroy();
			if(updateNoticeNum!=null)
				unregisterReceiver(updateNoticeNum);
		}
	   
	   BroadcastReceiver updateNoticeNum=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				loadNoticeNum();
			}
		};
	   
	   
	   private void loadNoticeNum(){
		   		int num=0;
				for(int i=0;i<KcCoreService.NoticeList.size();i++){
					if(KcCoreService.NoticeList.get(i).messagetype.equals("0"))
						num++;
				}
				mNoticePromptButton.setText(""+num);
	   }
	/**
	 * 新闻跳转监听
	 */
	private View.OnClickListener mgoNewsActivityListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loadProgressDialog("正在进入,请稍候...");
			Bundle bundle = new Bundle();

			String ss = KcUserConfig.getDataString(mContext, "DfineBrandid")
					+ KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")
					+ KcUserConfig.getDataString(mContext, "DfineKey");
			String sign = KcMd5.md5(ss);
			bundle.putString("action", "com.kc.getnews");
			bundle.putString("uid", KcUserConfig.getDataString(mContext,"PREFS_ID_OF_KC"));
			bundle.putString("type",KcUserConfig.getDataString(mContext, "NEWS_type"));
			bundle.putString("sign", sign);
			getNewsUrl(bundle);
		}
	};

	/**
	 * 优惠信息
	 */
	private View.OnClickListener mMoreFavourateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			MobclickAgent.onEvent(mContext, "ghCostInfoClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {// 连接网络成功
				Intent morefavoure = new Intent(mContext,
						KcFavourableActivity.class);
				startActivity(morefavoure);
			} else {
				// 链接warn用户
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), 0);
			}
		}
	};

	/**
	 * 通知消息
	 */
	private View.OnClickListener mMoreNoticeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {// 连接网络成功
				Intent morefavoure = new Intent(mContext,
						KcNoticeMsgActivity.class);
				startActivity(morefavoure);
			} else {
				// 链接warn用户
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), 0);
			}

		}
	};

	/**
	 * 每日签到
	 */
	private View.OnClickListener mMoreSigninListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "gsEverydaySignClick");
			if (isLogin(R.string.sign_in_login_prompt)) {
				
				
				startTime= System.currentTimeMillis();
				long differences = startTime / 1000;
				Resource.appendJsonAction(1123, differences);
								//当前日期
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String curDateStr = formatter.format(new Date());
				String sd = KcUserConfig.getDataString(mContext,
						"InstallFirstTime");
				if (!curDateStr.equals(sd)) {//如果不是同一天
					upsignininformation();
				}else{
					//加一个 判断，每天只发送一次请求
					String sign_mode=KcUserConfig.getDataString(mContext, "sign_mode" );
					if(sign_mode.equals("normal")){
					Intent accountsingin = new Intent(mContext,
							KcSigninFirstActivity.class);
					startActivity(accountsingin);
				}else if(sign_mode.equals("risk")){
					Intent accountsingin = new Intent(mContext,
							KcSigninSecondActivity.class);
					startActivity(accountsingin);
				}else if(sign_mode.equals("promotion")){
					Intent accountsingin = new Intent(mContext,
							KcSigninThirdActivity.class);
					startActivity(accountsingin);
				}
				}			
				}
		}

		

	};

	/**
	 * 赚钱
	 */
	private View.OnClickListener mMoreMakemoenyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			MobclickAgent.onEvent(mContext, "gjMakeMoneyClick");
			if (isLogin(R.string.recommend_friends_prompt)) {
				Intent accountMackMoenyIntent = new Intent(mContext,
						KcMakeMoneyActivity.class);
				startActivity(accountMackMoenyIntent);
			}

		}
	};

	/**
	 * 通讯录备份
	 */
	private View.OnClickListener mMoreBackupContactListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "goContactBackUpClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent(mContext,
						KcBakContactActivity.class);
				startActivity(intent);
			} else {
				mToast.show(
						getResources().getString(R.string.not_network_connon_msg),
						0);
			}
		}
	};

	/**
	 * 友信sdk
	 */
	private View.OnClickListener mMoreYXSDKListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "gyAppRecommendClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {// 连接网络成功
				if (isLogin(R.string.recommend_friends_prompt)) {
					new JZADBase(KcUserConfig.getDataString(mContext,
							"PREFS_ID_OF_KC"), "2", // 类型
							"YOUR_JZAD_APP_ID");
					Intent intent = new Intent();
					intent.setClass(mContext, JZADTabActivity.class);
					mContext.startActivity(intent);
				}
			} else {
				// 链接warn用户
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), 0);
			}

		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more);
		initTitleNavBar();
		this.mTitleTextView.setText("更多");
		showRightNavaBtn();
		// 初始化button
		init();
		
		IntentFilter fileFilter = new IntentFilter();     
		fileFilter.addAction("com.sangdh.updatenoticenum");
		this.registerReceiver(updateNoticeNum, fileFilter);
		KcApplication.getInstance().addActivity(this);

	}

	
	@Override
	protected void HandleRightNavBtn() {
		MobclickAgent.onEvent(mContext, "hgSettingClick");
		Intent intent = new Intent(mContext, KcSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * 初始化控件
	 * 
	 * @return void
	 */
	private void init() {

		// 我的优惠
		mMoreFavourateLayout = (LinearLayout) findViewById(R.id.more_favourate_id);
		mMoreFavourateLayout.setOnClickListener(mMoreFavourateListener);

		// 通知消息
		mMoreNoticeLayout = (LinearLayout) findViewById(R.id.more_notice_id);
		mNoticePromptButton = (Button) findViewById(R.id.notice_prompt_id);
		mMoreNoticeLayout.setOnClickListener(mMoreNoticeListener);
		// 每日签到
		mMoreSigninLayout = (LinearLayout) findViewById(R.id.more_signin_id);
		mMoreSigninLayout.setOnClickListener(mMoreSigninListener);
		// 好友赚钱
		mMoreMakemoenyLayout = (LinearLayout) findViewById(R.id.more_makemoeny_id);
		mMoreMakemoenyLayout.setOnClickListener(mMoreMakemoenyListener);
		// 通讯录备份
		mMoreBackupContactLayout = (LinearLayout) findViewById(R.id.more_backup_contact_id);
		mMoreBackupContactLayout.setOnClickListener(mMoreBackupContactListener);
		
		mBackupPromptButton = (Button) findViewById(R.id.backup_prompt_id);

		mMore_yx_sdkLayout = (LinearLayout) findViewById(R.id.more_yx_sdk);// 友信sdk广告位
		mMore_yx_sdkLayout.setOnClickListener(mMoreYXSDKListener);

		mmore_phoenix_newsLayout = (LinearLayout) findViewById(R.id.more_phoenix_news);// 凤凰新闻广告位
		mmore_news_title = (TextView) findViewById(R.id.more_news_title);// 凤凰新闻广告位标题
		mmore_news_content = (TextView) findViewById(R.id.more_phoenix_news_content);// 凤凰新闻广告位
																						// 内容

		mmore_phoenix_newsLayout.setOnClickListener(mgoNewsActivityListener);
		displayNewsLayout();
	}

	/**
	 * 控制凤凰新闻广告位是否显示
	 * 
	 * @return void
	 */
	public void displayNewsLayout() {
		if (KcUserConfig.getDataString(mContext, "NEWS_display").equals("y")) {
			mmore_phoenix_newsLayout.setVisibility(View.VISIBLE);
			mmore_news_title.setText(KcUserConfig.getDataString(mContext,
					"NEWS_bsubject"));
			mmore_news_content.setText(KcUserConfig.getDataString(mContext,
					"NEWS_ssubject"));
		} else {
			mmore_phoenix_newsLayout.setVisibility(View.GONE);
		}
	};

	/**
	 * 请求新闻地址
	 * 
	 * @return void
	 */
	private void getNewsUrl(Bundle bundle) {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.getnews");
		kcBroadcastReceiver = new KcBroadcastReceiver();

		this.registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		int baknum= KcUserConfig.getDataInt(mContext,"ContactLocalNum") - KcUserConfig.getDataInt(mContext,"ContactServerNum") ;
		if(baknum > 0 ){
			mBackupPromptButton.setText(""+baknum);
			mBackupPromptButton.setVisibility(View.VISIBLE);
		}else{
			mBackupPromptButton.setVisibility(View.GONE);
		}
		loadNoticeNum();
	}

	private void upsignininformation() {
		loadProgressDialog("正在进入,请稍候...");
		String s_uid = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
		String s_pwd = KcMd5.md5(KcUserConfig.getDataString(mContext,
				"PREFS_PASSWORD_OF_KC"));
		String gSign = KcMd5.md5(s_uid + "YOUR_SIGN_KEY");
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.sign_in_front");
		bundle.putString("uid", s_uid);
		bundle.putString("pwd", s_pwd);
		bundle.putString("sign", gSign);
		UpSignin(bundle);
	}

	public void UpSignin(Bundle bundle) {
		unregisterKcBroadcast();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.sign_in_front");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String action = intent.getAction();
		String signStr = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (action.equals("com.kc.getnews")) {
			try {

				JSONObject kcMsgJSON = new JSONObject(signStr);
				if (kcMsgJSON.getString("result").equals("0")) {
					// 取到新闻地址后打开网页
					Intent gonewsActivityintent = new Intent();
					gonewsActivityintent.putExtra("flag", "false");
					gonewsActivityintent.putExtra("url",
							kcMsgJSON.getString("ad_url"));
					gonewsActivityintent.putExtra("title",
							KcUserConfig.getDataString(mContext, "NEWS_bsubject"));
					gonewsActivityintent.setClass(mContext, KcHtmlActivity.class);
					startActivity(gonewsActivityintent);

				} else {
					String reason = kcMsgJSON.getString("reason");
					bundle.putString("msgString", reason);
					message.what = MSG_ID_Signin_front_Fail_Message;

				}
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putString("msgString", "获取失败,请稍后再试！");
				message.what = MSG_ID_Signin_front_Fail_Message;

			}

		} else if (action.equals("com.kc.logic.sign_in_front")) {

			try {
				JSONObject kcSign = new JSONObject(signStr);
				String signResult = kcSign.getString("result");
				Log.i(TAG, "signResult= " + signResult);
				Resource.appendJsonAction(2124,System.currentTimeMillis()-startTime);//点击数据上报
					if (signResult.equals("0")) {// 签到成功
					try {
						signResult = kcSign.getString("sign_header");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (signResult != null) {
						sign_header = signResult.toString();
						// 保存 签到 结果
						KcUserConfig.setData(mContext, "sign_header", sign_header);
						Log.i(TAG, "sign_header = " + sign_header);
						Log.i(TAG,
								"KcUserConfig.JKey_sign_header = sign_header");
					}
					try {
						signResult = kcSign.getString("sign_explain");

						if (signResult != null) {
							sign_explain = signResult.toString();
							// 保存 签到 结果
							KcUserConfig.setData(mContext, "sign_explain", sign_explain);
							Log.i(TAG, "sign_explain = " + sign_explain);
							Log.i(TAG,
									"KcUserConfig.JKey_sign_explain = sign_explain");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						signResult = kcSign.getString("sign_mode");

						if (signResult != null) {
							sign_mode= signResult.toString();
							// 保存 签到 结果
							KcUserConfig.setData(mContext, "sign_mode", sign_mode);
							Log.i(TAG, "sign_mode = " + sign_mode);
							Log.i(TAG,
									"Resource.sign_mode = sign_mode");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					message.what = MSG_ID_Signin_front_Success_Message;
					
				} else {
					
						try 
						{
							signResult = kcSign.getString("reason");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					if (signResult != null) {
						msgString = signResult.toString();
						Log.i(TAG, "msgString = " + msgString);
						
					}
						bundle.putString("msgString",msgString);
						message.what = MSG_ID_Signin_front_Fail_Message;
					
				}
				
			} catch (Exception e) 
			{
				 e.printStackTrace();
				 bundle.putString("msgString","亲，签到人数过多，请稍后再试！");
				 message.what =MSG_ID_Signin_front_Fail_Message;
			}
		}
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// 关闭进度处理
		dismissProgressDialog();
		switch (msg.what) {
		case MSG_ID_Signin_front_Fail_Message:
			mToast.show(msg.getData().getString("msgString"), Toast.LENGTH_SHORT);
			break;
		case MSG_ID_Signin_front_Success_Message:
			
					String sign_mode=KcUserConfig.getDataString(this, "sign_mode" );
				
					if(sign_mode.equals("normal")){			// 根据不同的签到模式跳转至不同的签到界面 
						Intent accountsingin = new Intent(mContext,
								KcSigninFirstActivity.class);
						startActivity(accountsingin);
					}else if(sign_mode.equals("risk")){
						Intent accountsingin = new Intent(mContext,
								KcSigninSecondActivity.class);
						startActivity(accountsingin);
					}else if(sign_mode.equals("promotion")){
						Intent accountsingin = new Intent(mContext,
								KcSigninThirdActivity.class);
						startActivity(accountsingin);
					}
					
					// 保存当前日期，当天不再重复请求签到
					Date curDate = new Date(System.currentTimeMillis());
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					String curDateStr = formatter.format(curDate);
					String sd = KcUserConfig.getDataString(this, "InstallFirstTime");
					sd = curDateStr;
					KcUserConfig.setData(this, "InstallFirstTime", sd);

			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			new CustomDialog.Builder(mContext).setTitle(R.string.exit_alter).setMessage(getString(R.string.quitask))
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							KcUtil.PostCountAction(mContext);
							KcApplication.getInstance().exit();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					}).create().show();

			bReturn = true;
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}



}
