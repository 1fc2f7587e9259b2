/*
 * Lets a user register with a phone number or start a QQ sign-in, and turns the server replies
 * into saved account data and the next screen. onClick checks the typed number, registers a
 * receiver for the register action and asks KcCoreService to call the registration method. QQ
 * sign-in runs through the parent's startQqLogin, whose callback sends the third-party login or
 * bind action through requestAction. Each reply arrives as a broadcast in handleKcBroadcast, which
 * parses the JSON, writes KcUserConfig keys, starts the next activity and posts a success or
 * failure message to mBaseHandler for handleBaseMessage to show. The phoneNumber field must be set
 * by onClick before a register reply arrives, since two reply branches reuse it.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseLibActivity.KcBroadcastReceiver;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.DialUtil;
import com.quadalor.util.KcUtil;
import com.quadalor.weibo.tencentutil.TencentApi;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KcWelcomeNewMainActivity extends QQSdkActivity implements View.OnClickListener {

	private EditText phoneEdit;
	/**
	 * The space-stripped number from the last register click; the register reply branches for
	 * codes 8 and 37 store it or pass it on.
	 */
	private String phoneNumber;
	private TextView termsText;

	/**
	 * Sends an action to KcCoreService and waits for its reply. The old receiver is unregistered
	 * first so only one is live, then a new one is registered for exactly this action name, and
	 * the service is started with the name in the "action" extra. The reply broadcast carries the
	 * same action and lands in handleKcBroadcast. Declared final, so subclasses can't change this
	 * flow.
	 */
	@Override
	public final void requestAction(String action) {
		unregisterKcBroadcast();
		Bundle extras = new Bundle();
		extras.putString("action", action);
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		kcBroadcastReceiver = new KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtras(extras);
		startService(intent);
	}

	/**
	 * Replaces the parent's handling rather than extending it: both codes only show the "msg" text
	 * as a long toast, and msgRegisterSuccess and msgTimeout are ignored here. Navigation for
	 * these replies has already happened in handleKcBroadcast before the message was posted.
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		switch (msg.what) {
		case msgSuccess:
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		case msgFailure:
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

	/**
	 * Parses the "msg" JSON of a core-service reply, with the branch chosen by intent action. Each
	 * branch fills data and message and posts them to mBaseHandler so handleBaseMessage shows the
	 * result. A broadcast with any other action is passed only to the parent.
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String response = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		String action = intent.getAction();
		if (action.equals("com.kc.action.term_conf_thrid_login")) {
			dismissProgressDialog();
			try {
				JSONObject json = new JSONObject(response);
				String resultCode = json.getString("result");
				// Codes 0 and 28 both count as a successful QQ login; a reply with result "28"
				// takes the same path as "0", saving uid and the decrypted password.
				if ((resultCode.equals("0")) || (resultCode.equals("28"))) {
					String uid = KcJsonTool.GetStringFromJSON(json,
							"uid");
					int is_qq_vip = KcJsonTool.GetIntegerFromJSON(
							json, "is_qq_vip");
					String password = CryptoUtil.decrypt(KcJsonTool.GetStringFromJSON(
							json, "pwd"), "YOUR_CIPHER_KEY");
					String openid = KcJsonTool.GetStringFromJSON(json,
							"openid");
					String bindPhone = KcJsonTool.GetStringFromJSON(json,
							"bind_phone");
					KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", uid);
					KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", password);
					// When check is "true" the decrypted bound phone becomes the account's phone
					// number; otherwise it is stored only under the pending-number key, together
					// with the msg2 hint.
					if ("true".equals(json.getString("check")))
						KcUserConfig.setData(context, "PREFS_PHONE_NUMBER",
								CryptoUtil.decrypt(bindPhone, "YOUR_CIPHER_KEY"));
					else {
						KcUserConfig.setData(context, "JKey_PBPhoneNumber",
								CryptoUtil.decrypt(bindPhone, "YOUR_CIPHER_KEY"));
						KcUserConfig.setData(context, "JKey_BindPhoneNumberHint",
								json.getString("msg2"));
					}
					Intent nextIntent = new Intent(mContext, KC2011.class);
					nextIntent.putExtra("msg1", 
							json.getString("msg1"));
					startActivity(nextIntent);
					KcUserConfig.setData(mContext, "jkey_tencentloginisvip", is_qq_vip);
					data.putString("msg", 
							KcJsonTool.GetStringFromJSON(json,
									"reason"));
					message.what = msgSuccess;
					TencentApi.getInstance().fetchNickname(context,
							openid);
					// After the next screen is started, a "com.kc.succeed_register" broadcast
					// carrying this package name is sent; the register branch below sends the same
					// one.
					Intent broadcastIntent = new Intent("com.kc.succeed_register");
					broadcastIntent.putExtra("packname", mContext
							.getPackageName());
					sendBroadcast(broadcastIntent);
				}else if("8".equals(resultCode)){
					dismissProgressDialog();
					data.putString("msg", json.getString("reason"));
					message.what = msgFailure;
					Intent nextIntent = new Intent();
					nextIntent.setClass(this, KcWelcomeBindPhoneActivity.class);
					nextIntent.putExtra("qqlogin", true);
					nextIntent.putExtra("reg", true);
					startActivity(nextIntent);
				} else {
					data.putString("msg",
							json.getString("reason"));
					message.what = msgFailure;
				}
			} catch (Exception e) {
				// Any exception, such as a missing key or a reply that isn't JSON, becomes the
				// same connection-failure toast.
				e.printStackTrace();
				data.putString("msg", "连接服务器失败，请重新领取");
				message.what = msgFailure;
			}
			// Posted on every path through this branch, success or failure.
			message.setData(data);
			mBaseHandler.sendMessage(message);
		} else if (action.equals("com.kc.action.term_conf_thrid_bind")) {
			dismissProgressDialog();
			try {
				JSONObject json = new JSONObject(response);
				String resultCode = json.getString("result");
				// Anything other than 0 or 28 is a failure. Code 29 only opens
				// KcWelcomeBindPhoneActivity and leaves message.what at the zero an obtained
				// message starts with, so the posted message matches no case in handleBaseMessage
				// and shows nothing.
				if (!resultCode.equals("0") && !resultCode.equals("28")) {
					if (resultCode.equals("29")) {
						Intent nextIntent = new Intent(mContext, KcWelcomeBindPhoneActivity.class);
						startActivity(nextIntent);
					} else {
						data.putString("msg", json.getString("reason"));
						message.what = msgFailure;
					}
				} else {
					int is_qq_vip = json.getInt("is_qq_vip");
					String openid = KcJsonTool.GetStringFromJSON(json, "openid");
					KcUserConfig.setData(mContext, "jkey_tencentloginisvip", is_qq_vip);
					data.putString("msg", json.getString("reason"));
					message.what = msgSuccess;
					TencentApi.getInstance().fetchNickname(context, openid);
					Intent nextIntent = new Intent(mContext,
							KC2011.class);
					startActivity(nextIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				data.putString("msg", "连接服务器失败，请重新领取");
				message.what = msgFailure;
			}
			message.setData(data);
			mBaseHandler.sendMessage(message);
		}else if ("com.kc.logic.register".equals(action)) {
			try {
				JSONObject result = new JSONObject(response);
				String conf = result.getString("result");
				// Result 0 only means the number was accepted: the returned uid and decrypted
				// password are then used for a second, direct login through KcUtil.loginAccount,
				// and only that call's own result 0 saves the account.
				if ("0".equals(conf)) {
					String phone = result.getString("uid");
					String password = CryptoUtil.decrypt(result.getString("password"), "YOUR_CIPHER_KEY");
					JSONObject regisResult = KcUtil.loginAccount(phone, password, mContext);
					// Dismissed only after loginAccount returns, so the dialog stays up during
					// that second call.
					dismissProgressDialog();
					String regcof = regisResult.getString("result");
					if("0".equals(regcof)){
						//注册成功
						MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
						KcUserConfig.setData(context, "PREFS_ID_OF_KC", phone);
						KcUserConfig.setData(context, "PREFS_PASSWORD_OF_KC", password);
						if ("true".equals(regisResult.getString("check"))){
							KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", regisResult.getString("mobile"));
						} else {
							KcUserConfig.setData(context, "JKey_PBPhoneNumber", regisResult.getString("mobile"));
							KcUserConfig.setData(context, "JKey_BindPhoneNumberHint",
									regisResult.getString("msg2"));
						}
						Intent nextIntent = new Intent(mContext, KC2011.class);
						nextIntent.putExtra("msg1", 
								regisResult.getString("msg1"));
						startActivity(nextIntent);
						Intent broadcastIntent = new Intent("com.kc.succeed_register");
						broadcastIntent.putExtra("packname", mContext
								.getPackageName());
						sendBroadcast(broadcastIntent);
						// Only this successful path finishes the activity; the failure paths leave
						// it open.
						finish();
					}else{
						data.putString("msg", regisResult.getString("reason"));
						message.what = msgFailure;
						message.setData(data);
						mBaseHandler.sendMessage(message);
					}
				} else {
					// Code 8 posts the reason as a failure toast, stores the typed number as the
					// pending phone and opens the bind screen with reg set.
					if("8".equals(conf)){
						dismissProgressDialog();
						data.putString("msg", result.getString("reason"));
						message.what = msgFailure;
						message.setData(data);
						mBaseHandler.sendMessage(message);
						KcUserConfig.setData(context, "JKey_PBPhoneNumber",
								phoneNumber);
						Intent nextIntent = new Intent();
						nextIntent.setClass(this, KcWelcomeBindPhoneActivity.class);
						nextIntent.putExtra("reg", true);
						startActivity(nextIntent);
					} else if("37".equals(conf)){
						//该手机号已经注册3G
						dismissProgressDialog();
						// Code 37 posts no message; the login screen gets the prompt text and the
						// typed number as extras instead.
						Intent nextIntent = new Intent();
						nextIntent.setClass(this, KcWelcomeNewLoginActivity.class);
						nextIntent.putExtra("msg", "该手机号已注册过3G，赶紧登录吧！");
						nextIntent.putExtra("PhoneNumber", phoneNumber);
						KcUserConfig.setData(context, "JKey_PBPhoneNumber",
								phoneNumber);
						startActivity(nextIntent);
						
					} else{
						dismissProgressDialog();
						data.putString("msg", result.getString("reason"));
						message.what = msgFailure;
						message.setData(data);
						mBaseHandler.sendMessage(message);
					}
				}
			} catch (JSONException e) {
				// Only JSONException is caught in this branch; it becomes the server-error toast.
				dismissProgressDialog();
				e.printStackTrace();
				data.putString("msg", "服务器异常，请稍后再试！");
				message.what = msgFailure;
				message.setData(data);
				mBaseHandler.sendMessage(message);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.welcome_main_register_btn:
			// Spaces are stripped, so "138 1234 5678" is checked as "13812345678".
			phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
			MobclickAgent.onEvent(mContext, "bpUserRegMessageClick");
			// Without a network only the settings dialog appears and nothing is sent.
			if (!KcNetWorkTools.isNetworkAvailable(this)) {
				DialUtil.showConfirmDialog(
						getString(R.string.prompt),
						getString(R.string.not_network_connon_msg),
						getString(R.string.setting_top_title),
						getString(R.string.cancel),
						new WirelessSettingsClickListener(this), this);
			} else {
				//当填写的手机号与虽登录上的号码相同时直接跳入主界面
				if (isLogin()
						&& KcUserConfig.getDataString(mContext,
								"PREFS_PHONE_NUMBER").equals(phoneNumber)) {
					goToMain();
				} else {
					// Every other case blanks the stored id, password and phone before the number
					// is checked, so they stay blank even when the number is then rejected.
					KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", "");
					KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", "");
					KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", "");

					String phone = phoneNumber;
					boolean isPhone = true;
					
					// Fewer than 11 characters gets a length hint; longer strings reach the regex,
					// which needs exactly 11 digits starting with 1 and so rejects them.
					if (phone == null || phone.length() < 11) {
						mToast.show("请输入11位手机号", Toast.LENGTH_SHORT);
					} else {
						char[] chars = phone.toCharArray();
						Pattern pattern = Pattern.compile("^1\\d{10}$");

						Matcher matcher = pattern.matcher(phone);

						// The regex runs before the loop, so Integer.parseInt below only ever sees
						// digit characters.
						isPhone &= matcher.find();

						// reject numbers with long runs of consecutive or repeated digits
						if (isPhone) {
							int i = 0;
							int stepRun = 0, repeatRun = 0;
							// stepRun counts adjacent pairs that differ by one in either
							// direction, so rising, falling and alternating runs like 1212 all
							// count; repeatRun counts equal pairs, and a break resets each. Five
							// such pairs in a row, six digits, reject the number: 13812345678
							// reaches stepRun 5 at the pair 5-6, and 13333339876 reaches repeatRun
							// 5 at its last pair of threes, while 13333398765 peaks at 4 for both
							// and passes. Once false, isPhone stays false for the rest of the
							// loop.
							for (i = 0; i < chars.length - 1; i++) {
								int digit = Integer.parseInt(""
										+ chars[i]);
								int nextDigit = Integer.parseInt(""
										+ chars[i + 1]);
								if (digit + 1 == nextDigit || digit - 1 == nextDigit) {
									stepRun++;
								} else {
									stepRun = 0;
								}
								if (digit == nextDigit) {
									repeatRun++;
								} else {
									repeatRun = 0;
								}
								if (stepRun >= 5) {
									isPhone &= false;
								}
								if (repeatRun >= 5) {
									isPhone &= false;
								}
							}
						}
						
						if (isPhone) {
							// checkPhone only picks which analytics event is logged; registration
							// continues either way.
							if (KcCoreService.checkPhone(phone)) {
								MobclickAgent.onEvent(mContext,
										"bmUserRegRightPhone");
							} else {
								MobclickAgent.onEvent(mContext,
										"bnUserRegWrongPhone");
							}
							// The earlier dialog is dismissed before the new one is shown, and the
							// previous receiver is unregistered so only one listens for
							// com.kc.logic.register, whose reply handleKcBroadcast parses.
							dismissProgressDialog();
							loadProgressDialog("注册领取中，请稍候 ...");
							unregisterKcBroadcast();
							IntentFilter filter = new IntentFilter();
							filter
									.addAction("com.kc.logic.register");
							kcBroadcastReceiver = new KcBroadcastReceiver(this);
							registerReceiver(kcBroadcastReceiver,
									filter);
							// The request carries the number, the MAC address from KcCoreService
							// as device_id and Build.MODEL as ptype; the fourth argument is the
							// action name the receiver above is registered for.
							String mac = KcCoreService.getMacAddress(mContext);
							Hashtable<String, Object> params = new Hashtable<String, Object>();
							params.put("phone", phone);
							params.put("device_id", mac);
							params.put("ptype", android.os.Build.MODEL);
							KcCoreService.requstServiceMethod(
									mContext,
									"account/nobind_reg",
									params,
									"com.kc.logic.register",
									"key");
						} else {
							mToast.show("请输入正确的11位手机号码",
									Toast.LENGTH_SHORT);
						}
					}
				}
			}
			break;
		case R.id.welcome_login_ll:
			MobclickAgent.onEvent(mContext, "bsUserRegLogin");
			// Opens the login screen with hideuserid set.
			intent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
			intent.putExtra("hideuserid", true);
			startActivity(intent);
			break;
		case R.id.welcome_qq_register_ll:
			MobclickAgent.onEvent(mContext, "bqUserRegQQClick");
			startQqLogin(mContext);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_welcome_main);
		initTitleNavBar();
		// With the showTitle extra the title bar is shown with a back button and main_hint_ll is
		// hidden; otherwise the layout's defaults stay.
		if (getIntent().getBooleanExtra("showTitle", false)) {
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			mTitleTextView.setText(R.string.register_register);
			showLeftNavaBtn(R.drawable.title_back_jt);
			findViewById(R.id.main_hint_ll).setVisibility(View.GONE);
		}
		findViewById(R.id.welcome_main_register_btn)
				.setOnClickListener(this);
		findViewById(R.id.welcome_login_ll).setOnClickListener(this);
		findViewById(R.id.welcome_qq_register_ll).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.inputPhoneNumEt);
		setEditTextTextSize(phoneEdit);
		// This local phoneNumber shadows the field, so pre-filling the input does not set the
		// value the register replies use; that field is set only in onClick.
		String phoneNumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getLine1Number();
		// A leading +86 or 86 is removed, so "+8613812345678" becomes "13812345678"; a null number
		// gives an empty field, as does the all-zero ten-digit value checked below.
		if (phoneNumber == null)
			phoneNumber = "";
		else if (phoneNumber.startsWith("+86"))
			phoneNumber = phoneNumber.substring(3);
		else if (phoneNumber.startsWith("86"))
			phoneNumber = phoneNumber.substring(2);
		if (phoneNumber != null) {
			if (phoneNumber.equals("0000000000"))
				phoneEdit.setText("");
			else
				phoneEdit.setText(phoneNumber);
		}
		termsText = (TextView) findViewById(R.id.service_terms);
		termsText.setText(Html
				.fromHtml("注册即视为您已阅读并同意<a style='#058cc5'>《服务条款》</a>"));
		// LinkMovementMethod lets the TextView deliver clicks to the span added below.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
		// The span covers the last six characters of the rendered text, the bracketed terms title;
		// it is added only when the stored text is Spannable, which the cast needs.
		if (termsText.getText() instanceof Spannable) {
			Spannable text = (Spannable) termsText.getText();
			TermsClickableSpan span = new TermsClickableSpan(this);
			text.setSpan(span, text.length() - 6, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back opens KC2011 with isNormalFlow false and returns true without calling super, so neither
	 * the default back handling nor the parent's back analytics event runs, and this activity
	 * isn't finished here. Other keys go to the parent.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(mContext, "btUserRegback");
			dismissProgressDialog();
			Intent intent = new Intent(mContext, KC2011.class);
			intent.putExtra("isNormalFlow", false);
			startActivity(intent);
			flag = true;
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}
}
