package com.jalveto.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcNetWorkInfo;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONObject;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcBaseLibActivity;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 去电显示业务：查询、开通、暂停及停止续费。
 *
 */
public class KcCallDisplayActivity extends KcBaseActivity {
	private final String TAG =	"KcCallDisplayActivity";

	private static final char OPERATION_WERE_TURN_ON = 0;		// 已开启

	private static final char OPERATION_WERE_TURN_OFF = 1;		// 已关闭

	private static final char OPERATION_DISABLE_PAY = 2;		// 已停止续费

	private static final char OPERATION_TURN_OFF_SUCCESS = 3;	// 已停止（暂停）

	private static final char OPERATION_DISABLE_SUCCESS = 4;	// 已停止（取消）

	private static final char OPERATION_INVALID_STATE = 5;		// 服务器异常	 （不返回想要的数据）

	private static final char MSG_ID_Operate_Failed = 'k';	// 操作失败
	
	private enum Operate{
		OPERATE_SEARCH,		// 查询
		OPERATE_OPEN,		// 开通
		OPERATE_CANCEL,		// 取消 停止再续费
		OPERATE_STOP,		// 暂停
	}
	
	private Button mCallDispalyButton;

	private TextView mCallDispalyInfoText;
	
	// 开通时间
	private Long openStartTimer;
	private Long startTime;
	private Operate requettype;	// 判断请求类型，因为无法从返回的数据中辨别，所以做个备份
	private boolean needNotice	= false;	// 开通服务提示用户相关信息
	
	/**
	 * 更多服务信息
	 */
	private LinearLayout mMoreLayout;
	/**
	 * 不再续费
	 */
	private Button mCancelButton;
	/**
	 *  暂停
	 */
	private Button mStopButton;

	// 开通来电显示。
	private View.OnClickListener mOpenCallDispalyListener	= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "hqqOpenShowNumClick");
			CustomLog.i(TAG,"显示是否开通去显...");

			if(KcNetWorkInfo.isNetworkAvailable(mContext)) {
				requettype	= Operate.OPERATE_OPEN;
				showYesNoDialog(
						R.string.open_calldisplay_confirm,
						R.string.open_calldisplay_confirm_info,
						new OperateCallDisplay("open"),
						new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}

								});
			} else {
				mToast.show(getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
				return;
			}

		}
	};
	
	// 停止 去显
	private View.OnClickListener mStopCallDispalyListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			CustomLog.i(TAG,"显示是否取消去显...");
			
			if(KcNetWorkInfo.isNetworkAvailable(mContext)){
				requettype	= Operate.OPERATE_STOP;
				showYesNoDialog(
						R.string.stop_calldisplay_confirm,
						R.string.stop_calldisplay_confirm_info,
						new OperateCallDisplay("stop"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
			}else{
				mToast.show(getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
				return;
			}
			
		}

	};
	
	// 不再续费
	View.OnClickListener mCancelCallDispalyListener	= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CustomLog.i(TAG,"显示是否不再续费...");
			if(KcNetWorkInfo.isNetworkAvailable(mContext)){
				requettype	= Operate.OPERATE_CANCEL;
				showYesNoDialog(
						R.string.cancel_calldisplay_confirm,
						R.string.cancel_calldisplay_confirm_info,
						new OperateCallDisplay("cancel"),
						new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
			} else{
				mToast.show(getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
				return;
			}
		}
	};
		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 记录进入当前页面用户行为数据
		Resource.appendJsonAction(
				1081,
				System.currentTimeMillis()/1000);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_call_display);

		// 加入标题导航栏
		this.initTitleNavBar();
		this.mTitleTextView.setText("去电显示");
		this.showLeftNavaBtn();

		init();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		mCallDispalyInfoText = (TextView) findViewById(R.id.call_display_info);
		mCallDispalyButton = (Button) findViewById(R.id.call_display_button);
		mCallDispalyButton.setVisibility(View.VISIBLE);
		mMoreLayout	= (LinearLayout) findViewById(R.id.moreLayout);
		mCancelButton = (Button) findViewById(R.id.disableButton);
		mStopButton	= (Button) findViewById(R.id.turnOffButton);

		loadCallDisplayInfo();
	}

	private void loadCallDisplayInfo() {
		loadProgressDialog(getResources().getString(R.string.loading_special_info));
		requettype	= Operate.OPERATE_SEARCH;
		openService("search");
	}

	/**
	 * 开/关/续费联网代码
	 * @param operate search,open,stop,cancel
	 */
	private void openService(String operate) {
		unregisterKcBroadcast();
		// 注册广播接收器
		IntentFilter filter	= new IntentFilter();
		filter.addAction("com.kc.logic.openservice");
		kcBroadcastReceiver	= new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		// 发送请求
		String uid = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
		String password = KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC");
		String md5psw = KcMd5.md5(password);
		String sign = KcMd5.md5(uid + md5psw + operate + "SIGN_KEY_PLACEHOLDER");
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.openservice");
		bundle.putString("uid", uid);
		bundle.putString("pwd", md5psw);
		bundle.putString("operate", operate);
		bundle.putString("sign", sign);
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
		startTime = System.currentTimeMillis();
	}

	/**
	 * 解析业务请求的返回结果
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jStr = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jData = new JSONObject(jStr);
			int result = Integer.parseInt(jData.getString("result"));
			CustomLog.i(TAG, "进入时，获得当前来电业务返回码：" + result);

			if (requettype== Operate.OPERATE_SEARCH) {
				// 统计用户查询业务时间
				Resource.appendJsonAction(2084,System.currentTimeMillis() - startTime);
				switch (result) {
				case 0:
					needNotice = false;
					KcUserConfig.setData(mContext, "CallDispState", "0");
					KcUserConfig.setData(mContext, "ValidityTime", jData.getString("renewal_time"));
					msg.what = OPERATION_WERE_TURN_ON;
					break;
				case 1:
					KcUserConfig.setData(mContext, "CallDispState", "1");
					msg.what = OPERATION_WERE_TURN_OFF;
					break;
				case 2:
					KcUserConfig.setData(mContext, "CallDispState", "2");
					KcUserConfig.setData(mContext, "ValidityTime", jData.getString("renewal_time"));
					msg.what = OPERATION_DISABLE_PAY;
					break;
				default:
					msg.what = OPERATION_INVALID_STATE;
					break;
				}
			} else if (requettype == Operate.OPERATE_OPEN) {
				Resource.appendJsonAction(2085,System.currentTimeMillis() - openStartTimer);
				switch (result) {
				case 0:
					// 开通服务提示用户相关信息
					needNotice = true;
					KcUserConfig.setData(mContext, "CallDispState", "0");
					KcUserConfig.setData(mContext, "ValidityTime", jData.getString("renewal_time"));
					CustomLog.i(TAG,"Resource.validity开通了:ValidityTime");
					msg.what = OPERATION_WERE_TURN_ON;
					break;
				default:
					bundle.putString("msg",jData.getString("reason"));
					msg.what = MSG_ID_Operate_Failed;
					break;
				}
			}  else if (requettype== Operate.OPERATE_CANCEL) {
				switch (result) {
				case 0:
					KcUserConfig.setData(mContext, "CallDispState", "2");
					msg.what = OPERATION_DISABLE_SUCCESS;
					break;
				default:
					bundle.putString("msg", jData.getString("reason"));
					msg.what = MSG_ID_Operate_Failed;
					break;
				}
			} else if (requettype== Operate.OPERATE_STOP) {
				switch (result) {
				case 0:
					KcUserConfig.setData(mContext, "CallDispState", "1");
					msg.what = OPERATION_TURN_OFF_SUCCESS;
					break;
				default:
					bundle.putString("msg", jData.getString("reason"));
					msg.what = MSG_ID_Operate_Failed;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (requettype== Operate.OPERATE_SEARCH) {
				msg.what = OPERATION_INVALID_STATE;
			} else if (requettype == Operate.OPERATE_OPEN) {
				bundle.putString("msg", "开通去电显示失败，请稍后再试");
				msg.what = MSG_ID_Operate_Failed;
			}else if(requettype ==	Operate.OPERATE_CANCEL) {
				bundle.putString("msg", "停止自动续费失败，请稍后再试");
				msg.what = MSG_ID_Operate_Failed;
			} else if (requettype== Operate.OPERATE_STOP) {
				bundle.putString("msg", "关闭去电显示失败，请稍后再试");
				msg.what = MSG_ID_Operate_Failed;
			}
		}
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		dismissProgressDialog();
		switch (msg.what) {
		case OPERATION_WERE_TURN_ON:
			if (needNotice) {
				showMessageDialog(R.string.app_name, getResources().getString(R.string.turn_on_success));
			}
			handleOpenStateView();
			break;

		case OPERATION_WERE_TURN_OFF:	// 已停止（暂停）
			handleNoOpenStateView();
			break;

		case OPERATION_DISABLE_PAY:	// 已停止（取消）
			handleDisablePayStateView();
			break;
		case OPERATION_TURN_OFF_SUCCESS:
			handleNoOpenStateView();
			break;
			
		case OPERATION_DISABLE_SUCCESS:
			handleDisablePayStateView();
			break;
		case OPERATION_INVALID_STATE:
			String calldisp	= KcUserConfig.getDataString(mContext, "CallDispState");

			if(calldisp.equals("0")){	// 已开启
				handleOpenStateView();
			}else if(calldisp.equals("2")){		// 已停止（取消）
				handleDisablePayStateView();
			}else if(calldisp.equals("1")){		// 已停止（暂停）
				handleNoOpenStateView();
			}else{
				handleSerErrorStateView();
			}
			break;
		case MSG_ID_Operate_Failed:
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	
	/**
	 * 已开启状态显示界面
	 */
	private void handleOpenStateView(){
		String s = "".equals(KcUserConfig.getDataString(mContext, "ValidityTime"))
					? getResources().getString(R.string.invalid_after_one_month)
					:KcUserConfig.getDataString(mContext, "ValidityTime");
		String content = KcCommStaticFunction.ToDBC(getResources().getString(R.string.turn_on_success_msg,s));
		mCallDispalyInfoText.setText(content);
		
		mCallDispalyButton.setVisibility(View.GONE);
		mMoreLayout.setVisibility(View.VISIBLE);
		mCancelButton.setOnClickListener(mCancelCallDispalyListener);
		mStopButton.setOnClickListener(mStopCallDispalyListener);
	}
	
	/**
	 * 服务器异常
	 */
	private void handleSerErrorStateView(){
		mCallDispalyInfoText.setText(
				KcCommStaticFunction.ToDBC("服务器异常，请稍候再试！"));
		mMoreLayout.setVisibility(View.GONE);
		mCallDispalyButton.setVisibility(View.VISIBLE);
		mCallDispalyButton.setText("重试");
		mCallDispalyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mCallDispalyInfoText.setText(KcCommStaticFunction.ToDBC(getString(R.string.get_state)));
				loadCallDisplayInfo();
			}
		});
	}
	
	/**
	 * 未开通状态显示界面
	 */
	private void handleNoOpenStateView(){
		mCallDispalyInfoText.setText(
				KcCommStaticFunction.ToDBC(getString(R.string.about_display_caller_number_turn_on)));
		mMoreLayout.setVisibility(View.GONE);
		mCallDispalyButton.setVisibility(View.VISIBLE);
		mCallDispalyButton.setEnabled(true);
		mCallDispalyButton.setText(KcCommStaticFunction.ToDBC(getString(R.string.turn_on_show_caller_number_msg)));
		mCallDispalyButton.setOnClickListener(mOpenCallDispalyListener);
	}
	
	/**
	 * 已停止/被取消 状态显示界面
	 */
	private void handleDisablePayStateView(){
		String content = KcCommStaticFunction.ToDBC(getString(R.string.disable_sussable_msg,
				"".equals(KcUserConfig.getDataString(mContext, "ValidityTime"))
					? getString(R.string.invalid_after_one_month)
					: KcUserConfig.getDataString(mContext, "ValidityTime")));
		mCallDispalyInfoText.setText(content);
		mCallDispalyButton.setVisibility(View.GONE);
		mMoreLayout.setVisibility(View.VISIBLE);
		mCancelButton.setVisibility(View.GONE);
		mStopButton.setOnClickListener(mStopCallDispalyListener);
	}
	
	
	private class OperateCallDisplay implements DialogInterface.OnClickListener {
		private String	operate	= "";

		public OperateCallDisplay(String opt) {
			operate	= opt;
		}

		@Override
		public void onClick(DialogInterface dialog, int id) {
			String msg = "";
			if ("open".equals(operate)) {
				openStartTimer	= System.currentTimeMillis();
				// 记录用户操作开通时的时间戳信息
				Resource.appendJsonAction(
						1083,
						openStartTimer/1000);
				msg	= getString(R.string.turnning_on_msg);

			} else if ("cancel".equals(operate)) {
				msg	= getString(R.string.diable_xufei);
			} else if ("stop".equals(operate)) {
				msg	= getString(R.string.turnning_off_msg);
			}
			loadProgressDialog(msg);
			openService(operate);
		}
	}
}
