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
	private String phoneNumber;
	private TextView termsText;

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

	@Override
	protected void handleBaseMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 21:
			mToast.show(paramMessage.getData().getString("msg"), 1);
			break;
		case 22:
			mToast.show(paramMessage.getData().getString("msg"), 1);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context paramContext, Intent paramIntent) {
		super.handleKcBroadcast(paramContext, paramIntent);
		String str = paramIntent.getStringExtra("msg");
		Message localMessage = mBaseHandler.obtainMessage();
		Bundle localBundle = new Bundle();
		String action = paramIntent.getAction();
		if (action.equals("com.kc.action.term_conf_thrid_login")) {
			dismissProgressDialog();
			try {
				JSONObject localJSONObject = new JSONObject(str);
				String str2 = localJSONObject.getString("result");
				if ((str2.equals("0")) || (str2.equals("28"))) {
					String str3 = KcJsonTool.GetStringFromJSON(localJSONObject,
							"uid");
					int is_qq_vip = KcJsonTool.GetIntegerFromJSON(
							localJSONObject, "is_qq_vip");
					String str4 = CryptoUtil.decrypt(KcJsonTool.GetStringFromJSON(
							localJSONObject, "pwd"), "YOUR_CIPHER_KEY");
					String str5 = KcJsonTool.GetStringFromJSON(localJSONObject,
							"openid");
					String str6 = KcJsonTool.GetStringFromJSON(localJSONObject,
							"bind_phone");
					KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", str3);
					KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", str4);
					if ("true".equals(localJSONObject.getString("check")))
						KcUserConfig.setData(paramContext, "PREFS_PHONE_NUMBER",
								CryptoUtil.decrypt(str6, "YOUR_CIPHER_KEY"));
					else {
						KcUserConfig.setData(paramContext, "JKey_PBPhoneNumber",
								CryptoUtil.decrypt(str6, "YOUR_CIPHER_KEY"));
						KcUserConfig.setData(paramContext, "JKey_BindPhoneNumberHint",
								localJSONObject.getString("msg2"));
					}
					Intent localIntent = new Intent(mContext, KC2011.class);
					localIntent.putExtra("msg1", 
							localJSONObject.getString("msg1"));
					startActivity(localIntent);
					KcUserConfig.setData(mContext, "jkey_tencentloginisvip", is_qq_vip);
					localBundle.putString("msg", 
							KcJsonTool.GetStringFromJSON(localJSONObject,
									"reason"));
					localMessage.what = 21;
					TencentApi.getInstance().fetchNickname(paramContext,
							str5);
					Intent i = new Intent("com.kc.succeed_register");
					i.putExtra("packname", mContext
							.getPackageName());
					sendBroadcast(i);
				}else if("8".equals(str2)){
					dismissProgressDialog();
					localBundle.putString("msg", localJSONObject.getString("reason"));
					localMessage.what = 22;
					Intent localIntent = new Intent();
					localIntent.setClass(this, KcWelcomeBindPhoneActivity.class);
					localIntent.putExtra("qqlogin", true);
					localIntent.putExtra("reg", true);
					startActivity(localIntent);
				} else {
					localBundle.putString("msg",
							localJSONObject.getString("reason"));
					localMessage.what = 22;
				}
			} catch (Exception localException1) {
				localException1.printStackTrace();
				localBundle.putString("msg", "连接服务器失败，请重新领取");
				localMessage.what = 22;
			}
			localMessage.setData(localBundle);
			mBaseHandler.sendMessage(localMessage);
		} else if (action.equals("com.kc.action.term_conf_thrid_bind")) {
			dismissProgressDialog();
			try {
				JSONObject localJSONObject = new JSONObject(str);
				String str1 = localJSONObject.getString("result");
				if (!str1.equals("0") && !str1.equals("28")) {
					if (str1.equals("29")) {
						Intent localIntent = new Intent(mContext, KcWelcomeBindPhoneActivity.class);
						startActivity(localIntent);
					} else {
						localBundle.putString("msg", localJSONObject.getString("reason"));
						localMessage.what = 22;
					}
				} else {
					int is_qq_vip = localJSONObject.getInt("is_qq_vip");
					String str3 = KcJsonTool.GetStringFromJSON(localJSONObject, "openid");
					KcUserConfig.setData(mContext, "jkey_tencentloginisvip", is_qq_vip);
					localBundle.putString("msg", localJSONObject.getString("reason"));
					localMessage.what = 21;
					TencentApi.getInstance().fetchNickname(paramContext, str3);
					Intent localIntent = new Intent(mContext,
							KC2011.class);
					startActivity(localIntent);
				}
			} catch (Exception localException2) {
				localException2.printStackTrace();
				localBundle.putString("msg", "连接服务器失败，请重新领取");
				localMessage.what = 22;
			}
			localMessage.setData(localBundle);
			mBaseHandler.sendMessage(localMessage);
		}else if ("com.kc.logic.register".equals(action)) {
			try {
				JSONObject result = new JSONObject(str);
				String conf = result.getString("result");
				if ("0".equals(conf)) {
					String phone = result.getString("uid");
					String password = CryptoUtil.decrypt(result.getString("password"), "YOUR_CIPHER_KEY");
					JSONObject regisResult = KcUtil.loginAccount(phone, password, mContext);
					dismissProgressDialog();
					String regcof = regisResult.getString("result");
					if("0".equals(regcof)){
						//注册成功
						MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
						KcUserConfig.setData(paramContext, "PREFS_ID_OF_KC", phone);
						KcUserConfig.setData(paramContext, "PREFS_PASSWORD_OF_KC", password);
						if ("true".equals(regisResult.getString("check"))){
							KcUserConfig.setData(paramContext, "PREFS_PHONE_NUMBER", regisResult.getString("mobile"));
						} else {
							KcUserConfig.setData(paramContext, "JKey_PBPhoneNumber", regisResult.getString("mobile"));
							KcUserConfig.setData(paramContext, "JKey_BindPhoneNumberHint",
									regisResult.getString("msg2"));
						}
						Intent localIntent = new Intent(mContext, KC2011.class);
						localIntent.putExtra("msg1", 
								regisResult.getString("msg1"));
						startActivity(localIntent);
						Intent i = new Intent("com.kc.succeed_register");
						i.putExtra("packname", mContext
								.getPackageName());
						sendBroadcast(i);
						finish();
					}else{
						localBundle.putString("msg", regisResult.getString("reason"));
						localMessage.what = 22;
						localMessage.setData(localBundle);
						mBaseHandler.sendMessage(localMessage);
					}
				} else {
					if("8".equals(conf)){
						dismissProgressDialog();
						localBundle.putString("msg", result.getString("reason"));
						localMessage.what = 22;
						localMessage.setData(localBundle);
						mBaseHandler.sendMessage(localMessage);
						KcUserConfig.setData(paramContext, "JKey_PBPhoneNumber",
								phoneNumber);
						Intent localIntent = new Intent();
						localIntent.setClass(this, KcWelcomeBindPhoneActivity.class);
						localIntent.putExtra("reg", true);
						startActivity(localIntent);
					} else if("37".equals(conf)){
						//该手机号已经注册3G
						dismissProgressDialog();
						Intent localIntent = new Intent();
						localIntent.setClass(this, KcWelcomeNewLoginActivity.class);
						localIntent.putExtra("msg", "该手机号已注册过3G，赶紧登录吧！");
						localIntent.putExtra("PhoneNumber", phoneNumber);
						KcUserConfig.setData(paramContext, "JKey_PBPhoneNumber",
								phoneNumber);
						startActivity(localIntent);
						
					} else{
						dismissProgressDialog();
						localBundle.putString("msg", result.getString("reason"));
						localMessage.what = 22;
						localMessage.setData(localBundle);
						mBaseHandler.sendMessage(localMessage);
					}
				}
			} catch (JSONException e) {
				dismissProgressDialog();
				e.printStackTrace();
				localBundle.putString("msg", "服务器异常，请稍后再试！");
				localMessage.what = 22;
				localMessage.setData(localBundle);
				mBaseHandler.sendMessage(localMessage);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent localIntent;
		switch (view.getId()) {
		case R.id.welcome_main_register_btn:
			phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
			MobclickAgent.onEvent(mContext, "bpUserRegMessageClick");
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
					KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", "");
					KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", "");
					KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", "");

					String phone = phoneNumber;
					boolean isPhone = true;
					
					if (phone == null || phone.length() < 11) {
						mToast.show("请输入11位手机号", Toast.LENGTH_SHORT);
					} else {
						char[] chars = phone.toCharArray();
						Pattern pattern = Pattern.compile("^1\\d{10}$");

						Matcher matcher = pattern.matcher(phone);

						isPhone &= matcher.find();

						// reject numbers with long runs of consecutive or repeated digits
						if (isPhone) {
							int i = 0;
							int j = 0, g = 0;
							for (i = 0; i < chars.length - 1; i++) {
								int one = Integer.parseInt(""
										+ chars[i]);
								int tow = Integer.parseInt(""
										+ chars[i + 1]);
								if (one + 1 == tow || one - 1 == tow) {
									j++;
								} else {
									j = 0;
								}
								if (one == tow) {
									g++;
								} else {
									g = 0;
								}
								if (j >= 5) {
									isPhone &= false;
								}
								if (g >= 5) {
									isPhone &= false;
								}
							}
						}
						
						if (isPhone) {
							if (KcCoreService.checkPhone(phone)) {
								MobclickAgent.onEvent(mContext,
										"bmUserRegRightPhone");
							} else {
								MobclickAgent.onEvent(mContext,
										"bnUserRegWrongPhone");
							}
							dismissProgressDialog();
							loadProgressDialog("注册领取中，请稍候 ...");
							unregisterKcBroadcast();
							IntentFilter localIntentFilter = new IntentFilter();
							localIntentFilter
									.addAction("com.kc.logic.register");
							kcBroadcastReceiver = new KcBroadcastReceiver(this);
							registerReceiver(kcBroadcastReceiver,
									localIntentFilter);
							String mac = KcCoreService.getMacAddress(mContext);
							Hashtable<String, Object> localMap = new Hashtable<String, Object>();
							localMap.put("phone", phone);
							localMap.put("device_id", mac);
							localMap.put("ptype", android.os.Build.MODEL);
							KcCoreService.requstServiceMethod(
									mContext,
									"account/nobind_reg",
									localMap,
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
			localIntent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
			localIntent.putExtra("hideuserid", true);
			startActivity(localIntent);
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
		requestWindowFeature(1);
		setContentView(R.layout.kc_welcome_main);
		initTitleNavBar();
		if (getIntent().getBooleanExtra("showTitle", false)) {
			findViewById(R.id.title).setVisibility(0);
			mTitleTextView.setText(R.string.register_register);
			showLeftNavaBtn(R.drawable.title_back_jt);
			findViewById(R.id.main_hint_ll).setVisibility(8);
		}
		findViewById(R.id.welcome_main_register_btn)
				.setOnClickListener(this);
		findViewById(R.id.welcome_login_ll).setOnClickListener(this);
		findViewById(R.id.welcome_qq_register_ll).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.inputPhoneNumEt);
		setEditTextTextSize(phoneEdit);
		String phoneNumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getLine1Number();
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
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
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

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean flag;
		if (paramKeyEvent.getKeyCode() == 4) {
			MobclickAgent.onEvent(mContext, "btUserRegback");
			dismissProgressDialog();
			Intent localIntent = new Intent(mContext, KC2011.class);
			localIntent.putExtra("isNormalFlow", false);
			startActivity(localIntent);
			flag = true;
		} else
			flag = super.onKeyDown(paramInt, paramKeyEvent);
		return flag;
	}
}
