/*
 * Runs the manual login screen and the third-party login or bind flow that returns to it. onCreate
 * picks one of three layouts from the intent extras and wires the links and buttons. login and
 * requestAction each replace the single kcBroadcastReceiver before sending a request, so the reply
 * broadcast reaches handleKcBroadcast. That method parses the JSON reply, saves the account data
 * through KcUserConfig and posts a Message with what 0, 21 or 22 to mBaseHandler.
 * handleBaseMessage then shows the toast and moves to the next screen.
 */
package com.quadalor.activity.sildingscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.base.KcHttpsClient;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.push.NetworkDataPack;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.KcCryptUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;
import com.quadalor.weibo.WeiboShareHelper;
import com.quadalor.weibo.tencentutil.TencentApi;

import java.util.Hashtable;

public class KcWelcomeNewLoginActivity extends QQSdkActivity {
	/**
	 * Prefilled in onCreate from the extras or from the stored id; login reads what the user
	 * typed.
	 */
	EditText accountInput, passwordInput;
	private String phoneNumber;
	private TextView promptText;
	private TextView registerText, forgotPwdText;
	private final char nullChar = 0;
	private Button loginButton;
	private Button backButton;
	private String userId;
	String password;
	/**
	 * When true, the stored id is not put in place of the userid extra.
	 */
	private boolean hideUserId = false;
	boolean autoLogin = true;

	private View.OnClickListener loginClickListener = new LoginClickListener(this);

	private View.OnClickListener forgotPwdClickListener = new ForgetPasswordClickListener(this);

	private View.OnClickListener experienceClickListener = new EpsToKc2011ClickListener(this);

	/**
	 * Registers for the login result and sends the account and the encrypted
	 * password to the server.
	 */
	static void login(KcWelcomeNewLoginActivity activity, String account, String pwd) {
		// Unregister first so that a receiver left over from an earlier request is not kept
		// alongside the new one in kcBroadcastReceiver.
		activity.unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.login");
		// KcBroadcastReceiver is an inner class, so it is created through the activity instance.
		activity.kcBroadcastReceiver = activity.new KcBroadcastReceiver();
		activity.registerReceiver(activity.kcBroadcastReceiver, filter);
		String netMode = NetworkDataPack.getNetworkName();
		Hashtable params = new Hashtable();
		// strip the +86 country prefix
		params.put("account", account.indexOf("+86") == 0 ? account.substring(3, account.length()) : account);
		// Only the encrypted password goes into the request; netmode and ptype (the device model)
		// go with it.
		params.put("passwd", KcCryptUtil.encrypt(pwd));
		params.put("netmode", netMode);
		params.put("ptype", Build.MODEL);
		// The reply is expected under the "com.kc.logic.login" action registered above, which
		// handleKcBroadcast handles.
		KcHttpsClient.GetHttps(activity.mContext, params);
	}

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		// Logs an analytics event after the base back-navigation behaviour.
		MobclickAgent.onEvent(mContext, "cgUserLoginReturn");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_manual_login);
		initTitleNavBar();
		mTitleTextView.setText("登录");
		showLeftNavaBtn(R.drawable.title_back_jt);
		Intent batchIntent = this.getIntent();
		phoneNumber = batchIntent.getStringExtra("PhoneNumber");
		String bindType = batchIntent.getStringExtra("bindType");
		String loginPromptMsg = batchIntent.getStringExtra("msg");
		userId = batchIntent.getStringExtra("userid");
		password = batchIntent.getStringExtra("pwd");
		hideUserId = batchIntent.getBooleanExtra("hideuserid", false);

		promptText = (TextView) findViewById(R.id.login_prompt_tv);
		accountInput = (EditText) findViewById(R.id.welcome_logon);
		passwordInput = (EditText) findViewById(R.id.welcome_logon_pwd);
		setEditTextTextSize(accountInput);
		setEditTextTextSize(passwordInput);
		registerText = (TextView) findViewById(R.id.goRegister);
		forgotPwdText = (TextView) findViewById(R.id.goGetPwd);
		backButton = (Button) findViewById(R.id.welcome_manual_back_btn);
		// A non-empty "msg" extra picks the prompt layout. Otherwise a phone number of 11 or more
		// characters picks the phone layout, and anything else picks the plain layout. For
		// example, a 5-character number gives the plain layout.
		if (loginPromptMsg == null || "".equals(loginPromptMsg)) {
			if (phoneNumber == null || phoneNumber.length() < 11) {
				accountInput.setText(userId);
				passwordInput.setText(password);
				if (!hideUserId) {
					String kcId = KcUserConfig.getDataString(mContext,
							"PREFS_ID_OF_KC");
					// A non-empty stored id replaces the userid extra in the account field.
					if (kcId.length() > 0)
						accountInput.setText(kcId);
				}
				forgotPwdText.setText(Html.fromHtml("<u>忘记密码?</u>"));
				forgotPwdText.setOnClickListener(forgotPwdClickListener);
				registerText.setText(Html.fromHtml("<u>注册新账号</u>"));
				registerText
						.setOnClickListener(new OpenMainFromLoginClickListener(
								this));
			} else {
				promptText.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				promptText.setText(R.string.main_login_prompt);
				accountInput.setText(phoneNumber);

				if (password != null && !"".equals(password))
					passwordInput.setText(password);
				forgotPwdText.setText(Html.fromHtml("<u>开始体验  ></u>"));
				forgotPwdText.setOnClickListener(experienceClickListener);
				// The one-click register link appears only when bindType is "auto".
				if (bindType != null && bindType.equals("auto")) {
					registerText.setVisibility(View.VISIBLE);
					registerText.setText(Html.fromHtml("<u>一键注册  ></u>"));
					registerText.setOnClickListener(new OpenMainClickListener(
							this));
				}
			}

		} else {
			promptText.setVisibility(View.VISIBLE);
			promptText.setText(loginPromptMsg);
			registerText.setVisibility(View.VISIBLE);
			registerText.setText(Html.fromHtml("<u>QQ账号登录  ></u>"));
			registerText.setOnClickListener(new DelegateClickListener(this));
			forgotPwdText.setText(Html.fromHtml("<u>忘记密码?</u>"));
			forgotPwdText.setOnClickListener(forgotPwdClickListener);
			// Here the number is prefilled whatever its length.
			if (phoneNumber != null)
				accountInput.setText(phoneNumber);
		}
		loginButton = (Button) findViewById(R.id.welcome_manual_login_btn);
		loginButton.setOnClickListener(loginClickListener);
		backButton = (Button) findViewById(R.id.welcome_manual_back_btn);
		backButton.setOnClickListener(new ReceiveRegisterClickListener(this));
		// Adds this activity to the application's list of open activities.
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is still passed on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(mContext, "cfUserLoginPhoneReturn");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			try {
				// The flag is cleared before it is acted on, so a later result with request code 0
				// does not repeat the bind or login.
				if (KcUserConfig.getDataBoolean(mContext,
						"jkey_newtencentlogintokon", false)) {
					KcUserConfig.setData(mContext,
							"jkey_newtencentlogintokon", false);
					loadProgressDialog("正在绑定3G账号,请稍候...", false);
					// bind to the existing account if there is one, else log in
					if (KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")
							.length() > 0) {
						requestAction("com.kc.action.term_conf_thrid_bind");
					} else {
						requestAction("com.kc.action.term_conf_thrid_login");
					}
				} else {
					// When the flag is not set, the share helper state is reset instead.
					WeiboShareHelper.getInstance().reset();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void requestAction(String action) {
		// The receiver filters on the same action string that is sent to KcCoreService in the
		// extras, so the service reply comes back under that action.
		unregisterKcBroadcast();
		Bundle bundle = new Bundle();

		bundle.putString("action", action);
		IntentFilter mYFilter = new IntentFilter();
		mYFilter.addAction(action);
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, mYFilter);
		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		String action = intent.getAction();

		// Third-party login reply. Results "0" and "28" both count as success; "8" sends the user
		// to bind a phone; any other result shows the reason.
		if (action.equals("com.kc.action.term_conf_thrid_login")) {
			dismissProgressDialog();
			try {
				JSONObject jsonObj = new JSONObject(msg);
				String result = jsonObj.getString("result");
				if (result.equals("0") || result.equals("28")) {
					String strUid = KcJsonTool
							.GetStringFromJSON(jsonObj, "uid"); // 获取kcid
					int isQQVip = KcJsonTool.GetIntegerFromJSON(jsonObj,
							"is_qq_vip");
					String strPwd = KcJsonTool.GetStringFromJSON(jsonObj, "pwd");
					// The returned password and bound phone arrive encrypted and are decrypted
					// with CryptoUtil before they are stored.
					String strPwd_Des = CryptoUtil.decrypt(strPwd,
							"YOUR_CIPHER_KEY");
					String AccessToken = KcJsonTool.GetStringFromJSON(jsonObj,
							"openid");
					String NewPassWord = strPwd_Des;
					String PhoneNumberShow = KcJsonTool.GetStringFromJSON(
							jsonObj, "bind_phone");
					KcUserConfig.setData(mContext,
							"PREFS_ID_OF_KC", strUid);
					KcUserConfig.setData(mContext,
							"PREFS_PASSWORD_OF_KC", NewPassWord);
					String strBindSuccess = jsonObj.getString("check");
					// If "check" is not "true", PREFS_PHONE_NUMBER is cleared and the number and
					// hint are kept under other keys. Case 21 of handleBaseMessage then finds no
					// phone number and opens the bind-phone screen.
					if ("true".equals(strBindSuccess))
						KcUserConfig.setData(context,
								"PREFS_PHONE_NUMBER",
								CryptoUtil.decrypt(PhoneNumberShow,
										"YOUR_CIPHER_KEY"));
					else {
						KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", "");
						KcUserConfig.setData(context,
								"JKey_PBPhoneNumber",
								CryptoUtil.decrypt(PhoneNumberShow,
										"YOUR_CIPHER_KEY"));
						String msg2 = jsonObj.getString("msg2");
						KcUserConfig.setData(context,
								"JKey_BindPhoneNumberHint", msg2);
					}
					KcUserConfig.setData(mContext,
							"jkey_tencentloginisvip", isQQVip);

					msg = KcJsonTool.GetStringFromJSON(jsonObj, "reason");
					bundle.putString("msg", msg);
					message.what = 21;
					// The openid value is passed as the access token to fetch the nickname.
					TencentApi.getInstance().fetchNickname(context, AccessToken);

					// Announces the successful registration, with this package name as an extra.
					Intent regIntent = new Intent(
							"com.kc.succeed_register");
					regIntent.putExtra("packname", mContext.getPackageName());
					sendBroadcast(regIntent);
				} else if ("8".equals(result)) {
					dismissProgressDialog();
					msg = jsonObj.getString("reason");
					bundle.putString("msg", msg);
					message.what = 22;
					Intent bindQQIntent = new Intent();
					bindQQIntent.setClass(mContext,
							KcWelcomeBindPhoneActivity.class);
					// Both flags tell the bind-phone screen that it was opened from a third-party
					// login that registers.
					bindQQIntent.putExtra("qqlogin", true);
					bindQQIntent.putExtra("reg", true);
					mContext.startActivity(bindQQIntent);
				} else {
					msg = jsonObj.getString("reason");
					bundle.putString("msg", msg);
					message.what = 22;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "连接服务器失败，请重新领取";
				bundle.putString("msg", msg);
				message.what = 22;
			}
			message.setData(bundle);

			mBaseHandler.sendMessage(message);
		} else if (action.equals("com.kc.action.term_conf_thrid_bind")) {
			try {
				JSONObject jsonObj = new JSONObject(msg);
				String result = jsonObj.getString("result");
				if (result.equals("0") || result.equals("28")) {
					int isQQVip = jsonObj.getInt("is_qq_vip");
					String AccessToken = KcJsonTool.GetStringFromJSON(jsonObj,
							"openid");
					KcUserConfig.setData(mContext,
							"jkey_tencentloginisvip", isQQVip);
					msg = jsonObj.getString("reason");
					bundle.putString("msg", msg);
					message.what = 21;
					TencentApi.getInstance().fetchNickname(context, AccessToken);
				} else if (result.equals("29")) {
					Intent nextIntent = new Intent(mContext,
							KcWelcomeBindPhoneActivity.class);
					startActivity(nextIntent);
					bundle.putString("msg", jsonObj.getString("reason"));
					message.what = 22;
				} else {
					msg = jsonObj.getString("reason");
					bundle.putString("msg", msg);
					message.what = 22;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "连接服务器失败，请重新领取";
				bundle.putString("msg", msg);
				message.what = 22;
			}
			message.setData(bundle);
			mBaseHandler.sendMessage(message);
		} else if ("com.kc.logic.login".equals(action)) {
			try {
				JSONObject jsonObj = new JSONObject(msg);
				if (jsonObj.getString("result").equals("0")) {
					// Clears the logout flag and stores the uid together with the password field.
					KcUserConfig.setData(mContext,
							KcUserConfig.JKEY_ISLOGOUTBUTTON, false);
					String strUid = jsonObj.getString("uid");
					String strPwd = password;
					KcUserConfig.setData(mContext,
							"PREFS_ID_OF_KC", strUid);
					KcUserConfig.setData(mContext,
							"PREFS_PASSWORD_OF_KC", strPwd);
					String strBindSuccess = jsonObj.getString("check");
					if ("true".equals(strBindSuccess)) {
						// Unlike the third-party branch, the mobile number is stored as received,
						// without decryption.
						String PhoneNumberShow = jsonObj.getString("mobile");
						KcUserConfig.setData(context,
								"PREFS_PHONE_NUMBER", PhoneNumberShow);
					} else {
						KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", "");
						KcUserConfig.setData(context,
								"JKey_PBPhoneNumber",
								jsonObj.getString("mobile"));
						String msg2 = jsonObj.getString("msg2");
						KcUserConfig.setData(context,
								"JKey_BindPhoneNumberHint", msg2);
					}

					Intent intent1 = new Intent(
							"com.kc.succeed_register");
					intent1.putExtra("packname", mContext.getPackageName());
					sendBroadcast(intent1);

					msg = "保存成功！您现在就可以拨打电话啦！";
					bundle.putString("msg", msg);
					// What 0 tells handleBaseMessage to restart into the main screen.
					message.what = 0;
				} else {
					String msgTmp = jsonObj.getString("reason");
					bundle.putString("msg", msgTmp);
					message.what = 22;
				}
			} catch (Exception e) {

				e.printStackTrace();
				msg = "登录失败，请稍后再试！";
				bundle.putString("msg", msg);
				message.what = 22;
			}
			message.setData(bundle);
			mBaseHandler.sendMessage(message);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void handleBaseMessage(Message msg) {
		// Runs on mBaseHandler, so all toasts and navigation happen on the handler's thread
		// instead of inside the receiver.
		switch (msg.what) {
		case 0:
			dismissProgressDialog();

			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			Intent relogin = new Intent(this,
					KC2011.class);
			// CLEAR_TOP removes activities above KC2011 in the stack before this one finishes and
			// the package restart is requested.
			relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(relogin);
			finish();
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
			break;
		case 22:
			dismissProgressDialog();

			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case 21:
			dismissProgressDialog();

			try {
				phoneNumber = KcUserConfig.getDataString(mContext,
						"PREFS_PHONE_NUMBER");
				Intent nextIntent = new Intent();
				// A stored phone number means the account is bound, so the main screen opens; an
				// empty one opens the bind-phone screen.
				if (phoneNumber != null && phoneNumber.length() != 0) {
					nextIntent.setClass(mContext, KC2011.class);
				} else {
					nextIntent.setClass(mContext,
							KcWelcomeBindPhoneActivity.class);
				}
				startActivity(nextIntent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The toast is shown even when starting the next screen threw.
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		default:
			// Other codes go to the base class handler.
			super.handleBaseMessage(msg);
			break;
		}
	}
}
