/*
 * Lets the user bind a phone number to the account or, when started with the "reg" extra, register
 * with a phone number, using an SMS verification code. onCreate prefills the number from the SIM
 * or from saved config and registers the code receiver. onClick sends requests through
 * KcCoreService.requstServiceMethod, first re-registering kcBroadcastReceiver for the reply action
 * of that request, so the JSON reply arrives in handleKcBroadcast. handleKcBroadcast posts message
 * codes to mBaseHandler, and handleBaseMessage turns them into dialogs, toasts or a move to
 * KC2011. A separate path starts in onResume when KcCoreService.smsDatabaseChange is set: message
 * 103 ticks every 1.5 seconds and checks the saved phone number to decide between success and
 * failure.
 */
package com.quadalor.activity.sildingscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.phone.CallStateListener;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCryptUtil;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

/**
 * 绑定新手机号界面
 */
public class KcWelcomeBindPhoneActivity extends KcBaseActivity implements
		View.OnClickListener {

	private EditText phoneNumberInput;
	/**
	 * Values for Message.what, switched on in handleBaseMessage. Each must differ from the others
	 * and from the literal 103 used by the countdown.
	 */
	private final char msgBindSuccess = 19;
	private final char msgRegisterSuccess = 11;
	private final char msgBindFailed = 12;
	private final char msgVerifyCodeWrong = 13;
	private final char msgCodeSent = 14;
	private final char msgCodeFailed = 15;
	private final char msgBindReplyError = 16;
	private final char msgDismissDialog = 1002;
	private final char msgBindFailedRetry = 1003;
	private final int msgNonLocalNumber = 1007;
	private final char msgStopListen = 1008; //停止监听
	private final char msgRegisterError= 22;  //注册失败

	/**
	 * Read only when the bind button is pressed, with spaces removed.
	 */
	EditText verificationCodeInput;
	/**
	 * Counts presses of the get-code button. From the fifth press on, no request is sent and a
	 * dialog offering the SMS route is shown instead.
	 */
	private int clickCount = 0;
	/** 每隔1.5秒，监听1次，倒计时的秒数 */
	private int countdownSeconds = 30;
	/** 判断当前是不是注册模式，默认是绑定模式 */
	boolean isRegisterMode = false;

	/**
	 * Expects a JSON "msg" extra whose "result" is "0" on success, and branches on the intent
	 * action. A missing field falls to the outer catch, which dismisses the dialog and toasts the
	 * exception text. An empty string is skipped silently.
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);

		String result = intent.getStringExtra("msg");
		// With no reply body, it returns without dismissing the progress dialog.
		if(result == null){
			return;
		}
		int length = result.length();
		try {
			if (length > 0) {
				JSONObject object = new JSONObject(result);
				String isSuc = object.getString("result");
				// One Message and Bundle are filled by whichever branch matches. For an action
				// that matches none, nothing is posted.
				Message msg = mBaseHandler.obtainMessage();
				Bundle data = new Bundle();


				/**
				 * 重新获取验证码
				 */
				if ("com.kc.logic.change_phone".equals(intent.getAction())) {
					if ("0".equals(isSuc)) {
						msg.what = msgCodeSent;
						data.putString("msg", "获取验证码成功，请稍后查看短信！");
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					} else {
						// Zero makes the next tick of message 103 take its final branch. It also
						// lets onResume start a fresh countdown, since onResume starts one only at
						// 0 or 30.
						countdownSeconds = 0;// 停止监控
						msg.what = msgCodeFailed;
						data.putString("msg", object.getString("reason"));
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					}
				}

				/**
				 * 更新号码
				 */
				else if ("com.kc.logic.bind_new_phone".equals(intent.getAction())) {
					if ("0".equals(isSuc)) {

						// Saves the number as typed, with spaces removed, not a number from the
						// reply. The countdown and onResume treat a non-empty PREFS_PHONE_NUMBER
						// as bound.
						KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER",
								phoneNumberInput.getText().toString().replaceAll(" ", ""));
						// Posting msgRegisterSuccess rather than msgBindSuccess makes the dialog
						// show the server's reason text instead of the fixed text.
						msg.what = msgRegisterSuccess;
						data.putString("msg", object.getString("reason"));
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
						mContext.sendBroadcast(new Intent("com.sangdh.regsendmoeny"));

					} else {
						msg.what = msgBindReplyError;
						data.putString("msg", object.getString("reason"));
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					}
				}
				
				/**
				 * 注册
				 */
				else if("com.kc.logic.register".equals(intent.getAction())) {
					// This inner catch turns a missing field in the reply or in the login result
					// into a generic server-error toast. Other exceptions still reach the outer
					// catch.
					try {
						if ("0".equals(isSuc)) {

							String uid =  object.getString("uid");
							// The password arrives encrypted and is decrypted before the login
							// call. It is then stored in decrypted form.
							String password = CryptoUtil.decrypt(object.getString("password"),
									"YOUR_CIPHER_KEY");
							JSONObject resultReg =KcUtil.loginAccount(uid, password, mContext);
							dismissProgressDialog();
							if ("0".equals(resultReg.getString("result"))) {
								KcUserConfig.setData(context,"PREFS_ID_OF_KC", uid);
								KcUserConfig.setData(context, "PREFS_PASSWORD_OF_KC", password);
								// When "check" is not "true", the mobile is kept only as
								// JKey_PBPhoneNumber, which onCreate uses as its fallback prefill.
								// When it is "true", it is saved as the bound number.
								if (!"true".equals(resultReg.getString("check"))) {
									KcUserConfig.setData(context, "JKey_PBPhoneNumber", resultReg.getString("mobile"));
									KcUserConfig.setData(context,"JKey_BindPhoneNumberHint", resultReg.getString("msg2"));
								} else {
									KcUserConfig.setData(context,"PREFS_PHONE_NUMBER", resultReg.getString("mobile"));
								}
								
                                Intent  intent22=new Intent(mContext,KC2011.class);
                                intent22.putExtra("msg1", resultReg.getString("msg1"));
                                // Opens KC2011 with the server's msg1 text, then closes this
                                // screen and announces the registration with the package name.
                                startActivity(intent22);
                                finish();
                                Intent intent1 = new Intent("com.kc.succeed_register");
                                intent1.putExtra("packname", mContext.getPackageName());
                                sendBroadcast(intent1);
							} else {
								data.putString("msg", resultReg.getString("reason"));
								msg.what = msgRegisterError;
								msg.setData(data);
								mBaseHandler.sendMessage(msg);
							}
		
						} else {
							dismissProgressDialog();
							data.putString("msg", object.getString("reason"));
							msg.what = msgRegisterError;
							msg.setData(data);
							mBaseHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						dismissProgressDialog();
						e.printStackTrace();
						data.putString("msg", "服务器异常，请稍后再试！");
						msg.what = msgRegisterError;
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
			mToast.show(e.toString(), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Read only by the msgStopListen case. Both it and phoneStateListener must be non-null for the
	 * listener to be removed.
	 */
	TelephonyManager telephonyManager;// 电话信息管理类

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Both success cases show the same dialog with listeners that continue to KC2011. This
		// case uses fixed text.
		case msgBindSuccess:
			dismissProgressDialog();
			KcUtil.showBindSuccessDialog(
					"手机号绑定成功，赶紧去体验吧！",
					new ContinueToKc2011ClickListener(this),
					mContext,
					getResources().getString(
							R.string.welcome_main_registersucc_gologin),
					new ContinueToKc2011CancelListener(this));
			break;
		case msgRegisterSuccess:
			dismissProgressDialog();
			KcUtil.showBindSuccessDialog(
					msg.getData().getString("msg"), //服务器返回的信息
					new ContinueToKc2011ClickListener(this),
					mContext,
					getResources().getString(R.string.welcome_main_registersucc_gologin),
					new ContinueToKc2011CancelListener(this));
			break;
		case msgBindFailed:
			dismissProgressDialog();
			mToast.show("绑定失败，请重新绑定！", Toast.LENGTH_SHORT);
			break;
		case msgVerifyCodeWrong:
			mToast.show("输入的验证码错误，请重新输入", Toast.LENGTH_SHORT);
			break;
		// All three cases dismiss the dialog and toast the reply text. msgRegisterError skips the
		// dismiss because the register branch dismisses before posting it.
		case msgCodeSent:
		case msgCodeFailed:
		case msgBindReplyError:
			dismissProgressDialog();
			CustomLog.i("KcWelcomeMainActivity",
					"返回的数据====" + msg.getData().getString("msg"));
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case msgRegisterError:  //注册失败
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case msgDismissDialog:
			dismissProgressDialog();
			break;

		case msgBindFailedRetry:
			// Clearing the flag keeps onResume from starting another countdown until the flag is
			// set again.
			KcCoreService.smsDatabaseChange = false;
			dismissProgressDialog();
			mToast.show("绑定失败，请重新绑定！", Toast.LENGTH_SHORT);
			break;
		case msgNonLocalNumber:
			dismissProgressDialog();
			showMessageDialog(
					R.string.lb_alter,
					"填写的可能是非本机号码或者回电被系统拦截，可以先去体验！", 0,
					null, mContext, "确定");
			break;
			case msgStopListen://停止监听
				if (telephonyManager != null && phoneStateListener != null) {
					/**
					 * 去掉手机状态监听
					 */
					telephonyManager.listen(phoneStateListener,
							PhoneStateListener.LISTEN_NONE);
				}

				break;
		/**
		 * 倒计时
		 */
		case 103:
			// Starting from 30, ticks 1 to 29 lower the value to 1, and tick 30 takes the final
			// branch. The first tick is sent at once, so the final branch comes 29 × 1.5 = 43.5
			// seconds later.
			if (countdownSeconds > 1) {
				countdownSeconds -= 1;

				// Early exit: a number saved while the app is in the foreground reports success
				// before the countdown ends. moThreading is cleared as it is in the final branch.
				if (KcCoreService.isAppOnForeground
						&& KcUserConfig.getDataString(mContext,
								"PREFS_PHONE_NUMBER").length() > 0) {
					dismissProgressDialog();
					mBaseHandler.sendEmptyMessage(msgBindSuccess);
					KcCoreService.moThreading = false;
				}
			} else {

				// The outcome is shown only in the foreground. moThreading is cleared either way.
				if (KcCoreService.isAppOnForeground) {

					if (KcUserConfig.getDataString(mContext,
							"PREFS_PHONE_NUMBER").length() > 0) {
						// 绑定成功
						mBaseHandler.sendEmptyMessage(msgBindSuccess);
					} else {
						// 绑定失败
						mBaseHandler.sendEmptyMessage(msgBindFailedRetry);

					}
				}
				KcCoreService.moThreading = false;
			}

			// Each tick reschedules itself 1.5 seconds later, but only while mProgressDialog is
			// non-null.
			if (mProgressDialog != null) {
				mProgressDialog.setMessage("话费领取中，请稍后(" + countdownSeconds
						+ ")");
				mBaseHandler.sendEmptyMessageDelayed(103, 1500);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Registered in onCreate for "ID_INPUTVERIFICATIONCODERECEIVER" and unregistered in onDestroy.
	 */
	private BroadcastReceiver verificationCodeReceiver = new SmsCodeReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();

		// Runs only when the flag is set and no countdown is running: 30 before any start, 0 after
		// a failed code request. It then announces "bind" if an account id is saved, or "reg" if
		// not.
		if (KcCoreService.smsDatabaseChange && (countdownSeconds == 0||countdownSeconds == 30)) {
			loadProgressDialog("话费领取中，请稍后(" + 30 + ")", false);
			countdownSeconds = 30;

			mBaseHandler.sendEmptyMessage(103);
			KcCoreService.smsDatabaseChange = false;
			if (KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")
					.length() > 0) {
				Intent intent = new Intent();
				intent.setAction("com.jalveto.moregister");
				intent.putExtra("packname", mContext.getPackageName());
				//已绑定过应用账户
				intent.putExtra("type", "bind");
				mContext.sendBroadcast(intent);
			} else {
			Intent intent = new Intent();
			intent.setAction("com.jalveto.moregister");
			intent.putExtra("packname", mContext.getPackageName());
			intent.putExtra("type", "reg");
			mContext.sendBroadcast(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (verificationCodeReceiver != null) {
			// The null check and the nulling keep a second onDestroy from unregistering twice.
			unregisterReceiver(verificationCodeReceiver);
			verificationCodeReceiver = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_bindphone);
		initTitleNavBar();
		// The "reg" extra fixes the mode for the activity's life. It chooses the title and the
		// server endpoints used in onClick.
		isRegisterMode = getIntent().getBooleanExtra("reg", false);
		if (isRegisterMode) {
			mTitleTextView.setText("手机号验证");
		} else {
			mTitleTextView.setText(R.string.bind_top_title);
		}
		// Clears the flag so a stale value cannot start a countdown on the first onResume.
		KcCoreService.smsDatabaseChange = false;
		showLeftNavaBtn(R.drawable.title_back_jt);
		phoneNumberInput = ((EditText) findViewById(R.id.inputPhoneNumEt));

		CustomLog.i("KcWelcomeMainActivity", "ServiceRegister.getPhoneNumber()...");
		// 读取SIM卡中的本机号码
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null, which is treated as empty. Example: "+8613812345678"
		// loses 3 characters and becomes "13812345678"; a leading "86" loses 2.
		String phoneNumber = phoneMgr.getLine1Number();
		if(phoneNumber == null){
			phoneNumber = "";
		}else if(phoneNumber.startsWith("+86")){
			phoneNumber = phoneNumber.substring(3);
		}else if(phoneNumber.startsWith("86")){
			phoneNumber = phoneNumber.substring(2);
		}
		
		if (phoneNumber != null && phoneNumber.length() > 0) {
			// An all-zero line number clears the field and does not fall back to the saved number.
			if(phoneNumber.equals("0000000000")){
				phoneNumber  = "";
			}
			phoneNumberInput.setText(phoneNumber);
		}else{
			// Falls back to the mobile stored by the register branch of handleKcBroadcast.
			phoneNumberInput.setText(KcUserConfig.getDataString(mContext,
					"JKey_PBPhoneNumber"));
		}

		verificationCodeInput = ((EditText) findViewById(R.id.inputVerificationCodeEt));
		findViewById(R.id.getVerificationCodeBtn).setOnClickListener(this);
		findViewById(R.id.welcomeMainBindBtn).setOnClickListener(this);
		findViewById(R.id.welcome_bind_send_msg_tv).setOnClickListener(this);
		registerReceiver(verificationCodeReceiver, new IntentFilter(
				"ID_INPUTVERIFICATIONCODERECEIVER"));// 自动获取验证码
		
		KcApplication.getInstance().addActivity(this);
		// After a "qqlogin" start, the back button goes to the main screen through
		// ToMainClickListener.
		if (getIntent().getBooleanExtra("qqlogin", false)) {
		    mBtnNavLeft.setOnClickListener(new ToMainClickListener(this));
		}
	}

	/**
	 * 发送注册短信
	 */
	final void sendRegisterSms() {
		// Opens the SMS app with ACTION_SENDTO, addressed to the saved service number and
		// prefilled with the generated SID and fixed text. The user still has to send it.
		// Failures, such as no app to handle the intent, are only printed.
		try {
			String mg = KcCoreService.generateSID(mContext)
					+ "|【3G注册码，请勿修改】发送短信注册3G，即送60分钟免费通话！";
			Intent sendIntent2 = new Intent(
					Intent.ACTION_SENDTO,
					Uri.fromParts("sms", KcUserConfig.getDataString(mContext,
							"JKEY_SENDNOTESERVICESPHONE"), null));
			sendIntent2.putExtra("sms_body", mg);
			sendIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(sendIntent2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcome_bind_send_msg_tv:
			MobclickAgent.onEvent(mContext, "dumessage");
			// With a saved account, the body is "bind|3g|" + id + "|" + characters 8 to 23 of the
			// hashed saved password + "|" + text. A hash shorter than 24 characters throws, and
			// the catch swallows it. Without a saved account, the register SMS is used.
			if(KcUserConfig.getDataString(mContext,
					"PREFS_ID_OF_KC").length() > 0){
				try {
					String sid = "bind|3g|"+ KcUserConfig.getDataString(mContext,
							"PREFS_ID_OF_KC")+ "|"+
							KcCryptUtil.hashPassword(KcUserConfig.getDataString(mContext,"PREFS_PASSWORD_OF_KC")).substring(8, 24)+
							"|【3G验证码，请勿修改】发送短信绑定3G，即送60分钟免费通话！";
					Intent sendIntent2 = new Intent(
							Intent.ACTION_SENDTO,
							Uri.fromParts("sms", KcUserConfig.getDataString(mContext,
									"JKEY_SENDNOTESERVICESPHONE"), null));
					sendIntent2.putExtra("sms_body", sid);
					sendIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(sendIntent2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				sendRegisterSms();
			}
			break;

		case R.id.getVerificationCodeBtn:
			clickCount += 1;
			if (clickCount < 5) {
				MobclickAgent.onEvent(mContext, "bvUserBindCode");
				String phoneNumber = phoneNumberInput.getText().toString()
						.replaceAll(" ", "");
				// Requires at least 11 characters after spaces are removed. Digits and maximum
				// length are not checked.
				if (phoneNumber == null || phoneNumber.length() < 11) {
					mToast.show("请输入手机号", Toast.LENGTH_SHORT);
				} else {
					dismissProgressDialog();
					loadProgressDialog("正在提交获取请求,请稍候...");
					// Replaces the previous receiver with one for change_phone only, so replies to
					// other actions no longer arrive.
					unregisterKcBroadcast();
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("com.kc.logic.change_phone");
					kcBroadcastReceiver = new KcBroadcastReceiver();
					registerReceiver(kcBroadcastReceiver, intentFilter);

					Hashtable<String, String> parameters = new Hashtable<String, String>();

					String yfname;
					// 非注册模式，则表明是绑定模式
					if (!isRegisterMode) {
						yfname = "user/bind_req";
						parameters.put("new_phone", phoneNumber);

						CustomLog
								.i("KcWelcomeMainActivity", "  账号===" + phoneNumber);
						parameters
								.put("passwd",
										KcCryptUtil
												.encrypt(KcUserConfig.getDataString(
														mContext,
														"PREFS_PASSWORD_OF_KC")));
					}
					// 注册模式
					else {
						yfname = "account/reg_validate";
						parameters.put("account", phoneNumber);
						parameters.put("type", "");
					}

					KcCoreService.requstServiceMethod(mContext, yfname,
							parameters, "com.kc.logic.change_phone", "auto");
					// Set once the request is sent, before any reply arrives.
					KcUserConfig.setData(mContext,
							"jkey_getverificationcode", true);
				}
			} else {
				new AlertDialogBuilder(mContext)
						.setTitle(
								getResources().getString(R.string.warm_point))
						.setMessage("短信验证码还没收到？您可以试试发送短信绑定")
						.setPositiveButton("发送短信",
								new BindCodeClickListener(this))
						.setNegativeButton(getString(R.string.cancel),
								new CancelClickListener(this)).create().show();
			}
			break;

		case R.id.welcomeMainBindBtn:
			MobclickAgent.onEvent(mContext, "bvUserBindClick");
			String verificationCode = verificationCodeInput.getText()
					.toString().replaceAll(" ", "");
			String phoneNumber = phoneNumberInput.getText().toString()
					.replaceAll(" ", "");
			if (phoneNumber == null || phoneNumber.length() < 11) {
				mToast.show("请输入手机号", Toast.LENGTH_SHORT);
			} else {
				// The code is only checked for being non-empty. Its format is left to the server.
				if (verificationCode == null || verificationCode.length() == 0) {
					mToast.show(
							getResources().getString(
									R.string.bind_input_proving),
							Toast.LENGTH_SHORT);
				} else {
					loadProgressDialog(getResources().getString(
							R.string.bind_loading_ask));

					Hashtable<String, String> parameters = new Hashtable<String, String>();
					String yfname;
					String action;
					// Register mode sends the device id from getMacAddress, the device model and
					// the code to "account/nobind_reg", with the reply on com.kc.logic.register.
					// Bind mode sends code and phone to "user/bind_phone", with the reply on
					// com.kc.logic.bind_new_phone.
					if (isRegisterMode) {
						yfname = "account/nobind_reg";
						action = "com.kc.logic.register";
						parameters.put("phone", phoneNumber);
						parameters.put("device_id",
								KcCoreService.getMacAddress(mContext));
						parameters.put("ptype", android.os.Build.MODEL);
						parameters.put("code", verificationCode);
					} else {
						yfname = "user/bind_phone";
						action = "com.kc.logic.bind_new_phone";
						parameters.put("code", verificationCode);
						parameters.put("phone", phoneNumber);
					}

					// 广播服务
					unregisterKcBroadcast();
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(action);
					kcBroadcastReceiver = new KcBroadcastReceiver();
					registerReceiver(kcBroadcastReceiver, intentFilter);

					KcCoreService.requstServiceMethod(mContext, yfname,
							parameters, action, "auto");
				}
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Read only by the msgStopListen case of handleBaseMessage.
	 */
	private CallStateListener phoneStateListener;

}
