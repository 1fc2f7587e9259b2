/*
 * Drives the caller-display service screen, or in call-answer mode only a local answer switch. In
 * display mode onCreate sends a "search" request through KcCoreService and registers a receiver
 * for the reply. handleKcBroadcast turns the JSON reply into a handler message whose what is a
 * state code or the failure code. handleBaseMessage then picks a dialog, a toast or showState,
 * which rebuilds the buttons for that state. requestType is written before each request and read
 * when the reply arrives, so one request is expected at a time. The last known state and validity
 * date are cached in KcUserConfig and used when a reply is unusable.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * 去电显示业务：查询、开通、暂停、停止续费及恢复续费；从"接听设置"进入时（isCallAnswer）只显示接听开关。
 *
 */
public class KcCallDisplayActivity extends KcBaseActivity {
	private final String TAG =	"KcCallDisplayActivity";

	/**
	 * Codes 0, 1 and 2 match the server's search result values, so a search result is used as
	 * msg.what directly.
	 */
	private static final char OPERATION_WERE_TURN_ON = 0;		// 已开启

	private static final char OPERATION_WERE_TURN_OFF = 1;		// 已关闭

	private static final char OPERATION_DISABLE_PAY = 2;		// 已停止续费

	private static final char OPERATION_INVALID_STATE = 5;		// 服务器异常	 （不返回想要的数据）

	/**
	 * 'k' is 107 as an int, which keeps it apart from the state codes 0, 1, 2 and 5 in the handler
	 * switch.
	 */
	private static final char MSG_ID_Operate_Failed = 'k';	// 操作失败

	/** 接听开关（pref call_answer_switch） */
	boolean callAnswerSwitch;
	ImageView callAnswerSwitchImage;

	private Button mCallDispalyButton;
	private TextView mCallDispalyInfoText;
	private Long startTime;
	private String requestType = "search";	// 返回数据中无法辨别请求类型，所以做个备份
	/** 更多服务信息 */
	private LinearLayout mMoreLayout;
	/** 不再续费 */
	private Button mCancelButton;
	/** 暂停 */
	private Button mStopButton;
	/** 恢复续费 */
	private Button mRecoverButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 记录进入当前页面用户行为数据
		Resource.appendJsonAction(1081, System.currentTimeMillis()/1000);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_call_display);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);

		mCallDispalyInfoText = (TextView) findViewById(R.id.call_display_info);
		mCallDispalyButton = (Button) findViewById(R.id.call_display_button);
		mMoreLayout	= (LinearLayout) findViewById(R.id.moreLayout);
		mCancelButton = (Button) findViewById(R.id.disableButton);
		mStopButton	= (Button) findViewById(R.id.turnOffButton);
		mRecoverButton = (Button) findViewById(R.id.recoverButton);
		mCancelButton.setOnClickListener(new CancelRenewalClickListener(this));
		mStopButton.setOnClickListener(new StopServiceClickListener(this));
		mRecoverButton.setOnClickListener(new RecoverServiceClickListener(this));

		callAnswerSwitchImage = (ImageView) findViewById(R.id.call_answer_switch_image);
		callAnswerSwitchImage.setOnClickListener(new CallAnswerSwitchListener(this));
		// Call-answer mode reads the saved switch and hides the display section, and it sends no
		// network request.
		if (getIntent().getBooleanExtra("isCallAnswer", false)) {
			mTitleTextView.setText(R.string.call_answer_title);
			callAnswerSwitch = KcUserConfig.getDataBoolean(mContext, "call_answer_switch", false);
			callAnswerSwitchImage.setImageResource(callAnswerSwitch ? R.drawable.choose_yes : R.drawable.choose_no);
			findViewById(R.id.call_display_layout).setVisibility(View.GONE);
		} else {
			mTitleTextView.setText(R.string.call_display_title);
			findViewById(R.id.call_answer_layout).setVisibility(View.GONE);
			requestCallDisplayService("search");
		}
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 开/关/续费联网代码
	 * @param operate search, open, stop, recover, cancel
	 */
	void requestCallDisplayService(String operate) {
		// Saved before sending, because handleKcBroadcast branches on it when the reply arrives.
		requestType = operate;
		if ("search".equals(operate)) {
			loadProgressDialog(getString(R.string.loading_special_info));
		} else if ("open".equals(operate)) {
			Resource.appendJsonAction(1083, System.currentTimeMillis()/1000);
			loadProgressDialog(getString(R.string.turnning_on_msg));
		} else if ("cancel".equals(operate)) {
			loadProgressDialog(getString(R.string.diable_xufei));
		} else if ("stop".equals(operate)) {
			loadProgressDialog(getString(R.string.turnning_off_msg));
		} else {
			loadProgressDialog(getString(R.string.recover_xufei));
		}
		// Drops any earlier receiver so a repeat request does not leave two receivers, each
		// posting its own handler message.
		unregisterKcBroadcast();
		IntentFilter filter	= new IntentFilter();
		// The same action string is passed to requstServiceMethod below, which ties the reply to
		// this receiver.
		filter.addAction("com.kc.logic.openservice");
		kcBroadcastReceiver	= new KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("operate", operate);
		// Start of the elapsed time in milliseconds reported with actions 2084 and 2085.
		startTime = System.currentTimeMillis();
		KcCoreService.requstServiceMethod(mContext, "user/call_display", params, "com.kc.logic.openservice", "uid");
	}

	/** 开通前的确认对话框（NetworkCheckedClickListener） */
	void showOpenServiceDialog(DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		showYesNoDialog(R.string.open_calldisplay_confirm, R.string.open_calldisplay_confirm_info, okListener, cancelListener);
	}

	/**
	 * 解析业务请求的返回结果
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jData = new JSONObject(intent.getStringExtra("msg"));
			// A missing field or a non-numeric result throws, and the catch block handles it as a
			// failed request.
			int result = Integer.parseInt(jData.getString("result"));
			CustomLog.i(TAG, requestType + " 返回码：" + result);
			if ("search".equals(requestType)) {
				// 统计用户查询业务时间
				Resource.appendJsonAction(2084, System.currentTimeMillis() - startTime);
				// Only states 0 and 2 show a validity date, so only they carry renewal_time. For
				// example, a search returning result 2 stores the date and state "2" and sends
				// what = 2, which leads to showState(2) showing the recover button.
				if (result == 0 || result == 2)
					KcUserConfig.setData(mContext, "ValidityTime", jData.getString("renewal_time"));
				// Search results outside 0..2 leave the cached state alone and take the fallback
				// path in handleBaseMessage.
				if (result >= 0 && result <= 2) {
					KcUserConfig.setData(mContext, KcUserConfig.JKey_CallDispState, String.valueOf(result));
					msg.what = result;
				} else {
					msg.what = OPERATION_INVALID_STATE;
				}
			} else if (result == 0) {
				if ("open".equals(requestType) || "recover".equals(requestType)) {
					Resource.appendJsonAction(2085, System.currentTimeMillis() - startTime);
					KcUserConfig.setData(mContext, "ValidityTime", jData.getString("renewal_time"));
					KcUserConfig.setData(mContext, KcUserConfig.JKey_IsHadOpenedCallDispaly, true);
					msg.what = OPERATION_WERE_TURN_ON;
					// The success dialog is shown only for a fresh open, not for recover.
					bundle.putBoolean("notice", "open".equals(requestType));
				} else if ("cancel".equals(requestType)) {
					msg.what = OPERATION_DISABLE_PAY;
				} else {
					msg.what = OPERATION_WERE_TURN_OFF;
				}
				// Writes the new state as "0", "1" or "2" so a later invalid search reply can
				// redraw from it.
				KcUserConfig.setData(mContext, KcUserConfig.JKey_CallDispState, String.valueOf((int) msg.what));
			} else {
				bundle.putString("msg", jData.getString("reason"));
				msg.what = MSG_ID_Operate_Failed;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed search falls back to the cached state, and any other failed operation shows
			// a generic failure text.
			if ("search".equals(requestType)) {
				msg.what = OPERATION_INVALID_STATE;
			} else {
				bundle.putString("msg", getString(R.string.call_display_fail));
				msg.what = MSG_ID_Operate_Failed;
			}
		}
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case OPERATION_WERE_TURN_ON:
			dismissProgressDialog();
			if (msg.getData().getBoolean("notice")) {
				showMessageDialog(R.string.app_name, getResources().getString(R.string.turn_on_success));
			}
			showState(OPERATION_WERE_TURN_ON);
			break;
		case OPERATION_WERE_TURN_OFF:	// 已停止（暂停）
		case OPERATION_DISABLE_PAY:	// 已停止续费
			dismissProgressDialog();
			showState(msg.what);
			break;
		case OPERATION_INVALID_STATE:
			dismissProgressDialog();
			// Uses the state saved by an earlier success, and shows the retry button only when no
			// valid state is cached.
			String calldisp	= KcUserConfig.getDataString(mContext, KcUserConfig.JKey_CallDispState);
			if (calldisp.equals("0") || calldisp.equals("1") || calldisp.equals("2")) {
				showState(Integer.parseInt(calldisp));
			} else {
				// 服务器异常
				mCallDispalyInfoText.setText(R.string.call_display_server_error);
				mMoreLayout.setVisibility(View.GONE);
				mCallDispalyButton.setVisibility(View.VISIBLE);
				mCallDispalyButton.setText(R.string.call_display_retry);
				mCallDispalyButton.setOnClickListener(new SearchServiceClickListener(this));
			}
			break;
		case MSG_ID_Operate_Failed:
			dismissProgressDialog();
			// A failed open or recover offers a dialog whose confirm action is
			// CloseCallDisplayListener, while other failures only show a toast.
			if ("open".equals(requestType) || "recover".equals(requestType)) {
				// 开通失败多为余额不足，提示去充值
				showYesNoDialog(getString(R.string.lb_alter), msg.getData().getString("msg"),
						getString(R.string.call_display_recharge), getString(R.string.cancel),
						new CloseCallDisplayListener(this), null);
			} else {
				mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 按状态显示界面：0 已开启，1 未开通/已暂停，2 已停止续费
	 */
	private void showState(int state) {
		// An empty stored date is replaced by a generic one-month text.
		String validity = KcUserConfig.getDataString(mContext, "ValidityTime");
		if ("".equals(validity))
			validity = getString(R.string.invalid_after_one_month);
		// State 1 shows only the open button, and the more-services block stays hidden.
		if (state == OPERATION_WERE_TURN_OFF) {
			mCallDispalyInfoText.setText(R.string.about_display_caller_number_turn_on);
			mMoreLayout.setVisibility(View.GONE);
			mCallDispalyButton.setVisibility(View.VISIBLE);
			mCallDispalyButton.setText(R.string.turn_on_show_caller_number_msg);
			// 开通过的用户已知资费，直接开通；首次开通先确认
			if (KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKey_IsHadOpenedCallDispaly, false))
				mCallDispalyButton.setOnClickListener(new OpenServiceClickListener(this));
			else
				mCallDispalyButton.setOnClickListener(new NetworkCheckedClickListener(this));
			return;
		}
		// States 0 and 2 share the more-services block and differ only in which of cancel or
		// recover is visible.
		mCallDispalyButton.setVisibility(View.GONE);
		mMoreLayout.setVisibility(View.VISIBLE);
		if (state == OPERATION_WERE_TURN_ON) {
			mCallDispalyInfoText.setText(getString(R.string.turn_on_success_msg, validity));
			mCancelButton.setVisibility(View.VISIBLE);
			mRecoverButton.setVisibility(View.GONE);
		} else {
			mCallDispalyInfoText.setText(getString(R.string.disable_sussable_msg, validity));
			mCancelButton.setVisibility(View.GONE);
			mRecoverButton.setVisibility(View.VISIBLE);
		}
	}
}
