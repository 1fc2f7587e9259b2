/*
 * Runs the free-registration screen: it prefills the device's own phone number, and on a button
 * press sends an "account/reg" request through KcCoreService while a worker thread waits for the
 * account to appear. The reply comes back as a broadcast, which handleKcBroadcast turns into a
 * stored password, uid and Resource.loginmsg. The worker thread polls KcUserConfig for up to 30
 * seconds, then posts a message that handleBaseMessage turns into a success, old-user or failure
 * dialog. A countdown in the progress dialog ticks through the same handler until the worker sets
 * mProgressDialog to null.
 */
package com.jalveto.sildingscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

/**
 * 免费注册领话费页面
 */
public class KcWelcomeNewRegisterActivity extends KcBaseActivity {

	private static final String TAG = "KcWelcomeMainActivity";

	// 'e' == 101，刷新进度对话框的消息
	private final static char MSG_ID_UpdateProgressDialog = 'e';

	/**
	 * Message codes dispatched in handleBaseMessage; the worker thread in register() posts codes 2
	 * to 4 through sendShowDialogMessage, and the 'e' code (101) never collides with them.
	 */
	private final int MSG_SHOWOK = 1;
	private final int MSG_ID_REGISTERFAILURE = 2;

	private final int MSG_ID_REGISTEROLDUSER = 3;

	private final int MSG_ID_REGISTERSUCC = 4;

	private String msgString = null;

	/**
	 * Read from the launching intent, defaulting to 1; onKeyDown finishes the screen when it is 1
	 * and otherwise opens KC2011 with isNormalFlow false.
	 */
	private int nocmwap = 1;
	/**
	 * Countdown shown in the progress dialog; it is reset to 30 on each attempt, on back, and when
	 * the wait ends, so its range lines up with the 30-second poll.
	 */
	private int progressPercent = 30;

	/**
	 * A line number equal to this value is treated as absent, and the input is left empty.
	 */
	private static final String ILLEGAL_PHONE_NUMBER = "0000000000";

	private EditText mEditText_newnumber;
	private TextView mRegPromptInfoTextView;
	private Button mGetPwdBack;

	/**
	 * Set by the worker thread when its wait starts; the 30-second limit is measured from it.
	 */
	Long nowTime;
	/**
	 * Set on each click, right after the worker starts; action 1002 records it in seconds, and
	 * action 2003 records milliseconds elapsed since it.
	 */
	private Long startTime;

	boolean result = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_manual_register);		

		initTitleNavBar();
		mTitleTextView.setText("免费注册领话费");
		showRightTxtBtn("登录");  //登录已有账号
		// The back arrow appears only when the caller passes regfail=true.
		if(getIntent().getBooleanExtra("regfail", false)){
			showLeftNavaBtn(R.drawable.title_back_jt);
		}
		
		KcApplication.getInstance().addActivity(this);
		init();

	}

	/**
	 * 初始化
	 */
	private void init(){
		mEditText_newnumber = (EditText) findViewById(R.id.welcome_manual_number_etv);
		// Each call queries TelephonyManager again; a null result leaves the field untouched.
		if(getPhoneNumber()!=null){			
			mEditText_newnumber.setText(getPhoneNumber().equals(ILLEGAL_PHONE_NUMBER)?"":getPhoneNumber());
		}
		setEditTextTextSize(mEditText_newnumber);
		
		mRegPromptInfoTextView = (TextView) findViewById(R.id.reg_prompt_info_textview);
		String prompt_info_str = "请输入真实手机号码领取话费,<font color='#FF660D'>最高可免费领取100分钟话费</font>,领取后即可使用"+getResources().getString(R.string.app_name)+"免费拨打电话.";
		mRegPromptInfoTextView.setText(Html.fromHtml(prompt_info_str));
		
		
		nocmwap = getIntent().getIntExtra("nocmwap", 1);

		mGetPwdBack = (Button) findViewById(R.id.welcome_manual_register_btn);
		mGetPwdBack.setVisibility(View.VISIBLE);
		mGetPwdBack.setOnClickListener(mGetValidateCode);
	}

	

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		MobclickAgent.onEvent(mContext, "bhRegReturn");
	}



	@Override
	protected void HandleRightNavBtn() {
		MobclickAgent.onEvent(mContext, "boUserRegTurnLoginClick");
		Intent intent  =new Intent(mContext,KcWelcomeNewLoginActivity.class);
		startActivity(intent);

	}

	public void isGetAccount() {

		if (KcUserConfig.checkHasAccount(mContext)) {
			if (Resource.loginmsg != null
					&& Resource.loginmsg.trim().length() > 0) {

				// When no account is stored, nothing is shown.
				new AlertDialogBuilder(mContext).setTitle(R.string.welcome_main_registersucc_title)
						.setMessage(Resource.loginmsg).setPositiveButton(getResources().getString(R.string.welcome_main_registersucc_gologin), new mGOACMainActivity())
						.setOnCancelListener(new mcancelGOACMainActivity()).create().show();

			} else {
				registerOldUser(getResources().getString(
						R.string.welcome_main_olduser));
			}
		}
	}

	public void registerFailure(String msgString) {

		// "重新领取" runs mGORegister, which only closes the progress dialog so the user can retry
		// here; "开始体验" logs an event and opens KC2011.
		KcUtil.showConfirmDialog(mContext,
				getResources().getString(R.string.welcome_main_registerfailure_title), msgString,
				"重新领取", "开始体验", new mGORegister(),new blUserRegFail());

	}

	public void registerOldUser(String msgString) {

		new AlertDialogBuilder(mContext).setTitle(R.string.welcome_main_registersucc_title)
				.setMessage(msgString).setPositiveButton(getResources()
						.getString(R.string.welcome_main_registersucc_gologin), new mGOACMainActivity())
				.setOnCancelListener(new mcancelGOACMainActivity()).create().show();

	}

	/**
	 * This listener and the cancel listener below do the same thing, so confirming or cancelling
	 * the success dialog both open KC2011 and close this screen.
	 */
	private class mGOACMainActivity implements
			android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				Intent intent = new Intent();
				intent.setClass(mContext,KC2011.class);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private class mcancelGOACMainActivity implements
			android.content.DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				Intent intent = new Intent();
				intent.setClass(mContext,KC2011.class);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Retry path: it leaves the user on this screen with the number still filled in.
	 */
	private class mGORegister implements
			android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
				MobclickAgent.onEvent(mContext, "bkUserRegAgain");
				dismissProgressDialog();

		}
	}
	
	private class blUserRegFail implements
	android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			MobclickAgent.onEvent(mContext, "blUserRegFail");
			try {
				Intent intent = new Intent();
				intent.setClass(mContext, KC2011.class);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	private View.OnClickListener mGetValidateCode = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "bfRegClick");
		
			// An already logged-in user skips registration and goes straight to KC2011.
			if(isLogin()){
				finish();
				Intent intent = new Intent();
				intent.setClass(mContext, KC2011.class);
				startActivity(intent);
			}else{
				// Spaces are stripped before the length check; for example "138 0013 8000" becomes
				// 11 characters and passes. The checkPhone result only picks the analytics event
				// and does not block the request.
				String msg = mEditText_newnumber.getText().toString().replaceAll(" ", "");
			    if (null != msg && msg.length() >= 11) {
			    	if(KcCoreService.checkPhone(msg)){
						MobclickAgent.onEvent(mContext, "bmUserRegRightPhone");
					}else{
						MobclickAgent.onEvent(mContext, "bnUserRegWrongPhone");
					}
				    dismissProgressDialog();
					progressPercent = 30;

					loadProgressDialog("注册领取中，请稍候 ...(" + progressPercent + ")");
					
					// The dialog cannot be cancelled, so it stays up until the worker dismisses it
					// or the back key does.
					mProgressDialog.setCancelable(false);
					// Starts the one-per-second countdown loop in handleBaseMessage; the first
					// tick runs at once, so the shown value drops from 30 to 29 straight away.
					mBaseHandler.sendEmptyMessage(MSG_ID_UpdateProgressDialog);

					
					// The polling thread starts before the request is sent, so the outcome dialog
					// follows even if no reply arrives.
					register();
			    	startTime = System.currentTimeMillis();
					Resource.appendJsonAction(
							1002,
							(startTime / 1000));
					
					Hashtable<String, String> params = new Hashtable<String, String>();
					params.put(
							"phone", // 此处的账号跟用户输入的电话号码相同
							msg);
					params.put("device_id", KcCoreService.getMacAddress(mContext));
					params.put("ptype", Build.MODEL);
					registerAccount(params);

			    }else{
			    	mToast.show("请输入新手机号", 0);
			    }
			
			
			}

		}
	};

	/**
	 * Any earlier receiver is unregistered first, so repeated clicks do not stack receivers. The
	 * base activity routes the "com.kc.logic.register" reply to handleKcBroadcast.
	 */
	private void registerAccount(Hashtable<String, String> params) {
		// register kc broadcast receiver
		unregisterKcBroadcast();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		// sent account request
		KcCoreService.requstServiceMethod(mContext, "account/reg", params, "com.kc.logic.register", "key");

	}

	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// 注册成功时保存账号，register() 的等待线程随后见到它
		try {
			// The reply JSON is in the "msg" extra, and result "0" means success. A parse failure
			// is caught and logged, leaving no account stored, so the worker later reports
			// failure.
			JSONObject json = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(json.getString("result"))) {
				Resource.loginmsg = json.getString("reason");
				KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC",
						CryptoUtil.decrypt(json.getString("password"), "YOUR_CIPHER_KEY"));
				KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", json.getString("uid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background wait that turns the stored account state into one dialog message; it never
	 * touches views directly and hands its result to mBaseHandler.
	 */
	public void register() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					nowTime= System.currentTimeMillis();
					// 最多等待30秒，直到获取到账号
					while (System.currentTimeMillis() - nowTime < 30000
							&& !KcUserConfig.checkHasAccount(mContext)) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Resource.appendJsonAction(
							2003,
							(System.currentTimeMillis() - startTime));
					dismissProgressDialog();
					progressPercent = 30;
					// Clearing the dialog reference ends the countdown loop, which only re-posts
					// while mProgressDialog is non-null.
					mProgressDialog = null;

					// The outcome is chosen as follows: an account with non-blank loginmsg gives
					// SUCC, an account with blank loginmsg gives OLDUSER, and no account gives
					// FAILURE.
					if (KcUserConfig.checkHasAccount(mContext)) {
						if (Resource.loginmsg != null
								&& Resource.loginmsg.trim().length() > 0) {

							sendShowDialogMessage(MSG_ID_REGISTERSUCC,
									Resource.loginmsg);

						} else {
							sendShowDialogMessage(
									MSG_ID_REGISTEROLDUSER,
									getResources().getString(
											R.string.welcome_main_olduser));
						}
					} else {
						sendShowDialogMessage(
								MSG_ID_REGISTERFAILURE,
								getResources().getString(
										R.string.welcome_main_registerfailure));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		 
		switch (msg.what) {
		case MSG_SHOWOK:
			new AlertDialogBuilder(mContext).setTitle(R.string.lb_alter)
					.setMessage(msgString)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			break;
		case MSG_ID_REGISTERFAILURE:
			 
			dismissProgressDialog();
			registerFailure(msg.getData().getString("msg"));

			break;
		case MSG_ID_REGISTEROLDUSER:
			MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
			 
			dismissProgressDialog();
			registerOldUser(msg.getData().getString("msg"));

			break;
		case MSG_ID_UpdateProgressDialog:
			// The count floors at 1; after 29 ticks the dialog shows 1 and keeps showing it until
			// the worker clears the dialog.
			if (progressPercent > 1)
				progressPercent--;
			if (null != mProgressDialog) {
				mProgressDialog.setMessage("注册领取中，请稍候 ...(" + progressPercent
						+ ")");
				mBaseHandler.sendEmptyMessageDelayed(
						MSG_ID_UpdateProgressDialog, 1000);
			}
			break;
		case MSG_ID_REGISTERSUCC:
			MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
			dismissProgressDialog();
			// isGetAccount checks the account and loginmsg again on the UI thread before showing
			// the success dialog.
			isGetAccount();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the SIM line number as the platform reports it, which may be null or empty; init
	 * guards only against null and the all-zero value.
	 */
	public String getPhoneNumber() {
		CustomLog.i(TAG, "ServiceRegister.getPhoneNumber()...");

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		 return tm.getLine1Number();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Wraps the text under the "msg" key that handleBaseMessage reads back, so the worker thread
	 * can hand dialog work to the handler's thread.
	 */
	private void sendShowDialogMessage(int what, String msgshow) {
		Message msg = mBaseHandler.obtainMessage();
		msg.what = what;
		Bundle temp = new Bundle();
		temp.putString("msg", msgshow);
		msg.setData(temp);
		mBaseHandler.sendMessage(msg);
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 监听设备的按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also cancels the pending state by closing the progress dialog and resetting the
		// countdown.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismissProgressDialog();
			MobclickAgent.onEvent(mContext, "bgRegPhoneReturn");
			progressPercent = 30;
			if(nocmwap==1){
				finish();
			}else{

				Intent intent = new Intent(mContext, KC2011.class);
				intent.putExtra("isNormalFlow", false);
				startActivity(intent);
			}
			
		}

		// The key event still goes to the superclass, so default back handling runs after the
		// branch above.
		return super.onKeyDown(keyCode, event);
	}
}
