/*
 * Builds the settings screen. onCreate inflates the layout, sets up the title bar, wires each row
 * to its click listener in init, and registers a receiver that closes the screen. While the stored
 * UpdatePwdTip flag is still true, it also shows a change-password prompt to a logged-in user.
 * Each listener logs an analytics event and starts another activity; many first require a network
 * connection, and some also require login through isLogin with a prompt string. Three rows open
 * bundled HTML pages, and one opens a web page with an auto-login signature built from the stored
 * account id and the MD5 of the stored password. onResume refreshes the account row's label from
 * the current login state.
 */
package com.jalveto.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcBaseLibActivity;
import com.jalveto.KcHtmlActivity;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import it.sauronsoftware.base64.Base64;

/**
 * Uses fields and helpers of the base activity (mContext, mToast, mTitleTextView,
 * kcBroadcastReceiver, isLogin, showYesNoDialog) from onCreate onward and inside every listener.
 */
public class KcSettingActivity extends KcBaseActivity {
	/**
	 * 该界面主要实现了设置相关的功能,功能大致如下：查询余额,查询话费清单（最近通话清单）,修改密码,找回密码
	 * ,注册账号,登录指定账号,资费说明,充值说明,通过手机重新绑定,号码显示设置,客服热线,升级,3G官网,关于,帮助中心
	 * 
	 */
	private String TAG = "KcSettingActivity";

	private LinearLayout mSetCheckMoneyLayout;// 查询余额

	private LinearLayout mSetCheckBillListLayout;// 查询话费清单（最近通话清单）

	private LinearLayout mSetFindPwdLayout;// 找回密码

	private LinearLayout mSetUpdatePwdLayout;// 修改密码

	private LinearLayout mSetCostInfoLayout;// 资费说明

	private LinearLayout mSetRechargeInfoLayout;// 充值说明

	private LinearLayout mSetReisterLayout;// 注册账号

	private LinearLayout mSetLoginLayout;// 登录指定账号

	/**
	 * Label inside the login row; onResume switches its text between switch-account and log-in
	 * according to isLogin.
	 */
	private TextView mAccountTextView;

	private LinearLayout mSetRebindLayout;// 通过手机重新绑定

	private LinearLayout mSetCallDisplayLayout;// 号码显示设置

	private LinearLayout mSetCustomerServiceLayout;// 客服热线

	private LinearLayout mSetUpgradeLayout;// 升级

	private LinearLayout mSetGuanwangLayout;// 3G官网

	/**
	 * About row; opens the about screen with no network or login check.
	 */
	private LinearLayout mSetAboutLayout;

	/**
	 * Help row; opens the bundled help page with no network or login check.
	 */
	private LinearLayout mSetHelpLayout;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_setting);
		// Must follow setContentView, because the title bar setup and init both look up views in
		// the inflated layout; mTitleTextView is used right after it.
		initTitleNavBar();
		mTitleTextView.setText("设置");
		showLeftNavaBtn();

		init();// 初始化控件

		// Registers the close receiver, so a broadcast of the closesettingview action finishes
		// this screen even when it is not in front.
		bindCloseBroadcastReceiver();

		// 首次进入且已登录时，提示用户修改密码
		if (KcUserConfig.getDataBoolean(mContext, "UpdatePwdTip",
				true) && isLogin()) {
			// A missing flag reads as true, so a logged-in user sees this on the first onCreate.
			// The message is built from the stored account id and password, under the same keys
			// the website row reads.
			String message = "3G账号："
					+ KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")
					+ "\n3G密码："
					+ KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC")
					+ "\n3G提示：为了保障您的账号安全，建议您现在去修改密码。";
			// Only the positive button has a listener. It opens the change-password screen with an
			// isUpdatePwdTip extra of true; the negative button passes null and just closes the
			// dialog.
			showYesNoDialog("修改密码",
					message, "确定",
					"取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							intent.setClass(mContext, KcUpdatePwdActivity.class);
							intent.putExtra("isUpdatePwdTip", true);
							startActivity(intent);
						}
					}, null);

			// Cleared right after the dialog is shown, not when the user chooses, so the prompt
			// appears only once whether the user accepts or cancels.
			KcUserConfig.setData(mContext, "UpdatePwdTip", false);

		}
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * Replaces the shared kcBroadcastReceiver field with a new receiver whose filter holds only
	 * the close action. unregisterKcBroadcast runs first, before that field is overwritten.
	 */
	public void bindCloseBroadcastReceiver() {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalveto.action.closesettingview");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		finish();
	}

	/**
	 * Looks up each row by id and attaches its listener. The listener fields are set by instance
	 * initializers at construction, so they are non-null here, but every id must exist in the
	 * layout or the setOnClickListener call throws NullPointerException.
	 */
	private void init() {
		mSetCheckMoneyLayout = (LinearLayout) findViewById(R.id.set_check_money_id);
		mSetCheckMoneyLayout.setOnClickListener(mSetCheckMoneyListener);

		mSetCheckBillListLayout = (LinearLayout) findViewById(R.id.set_check_bill_list_id);
		mSetCheckBillListLayout.setOnClickListener(mSetCheckBillListListener);

		mSetFindPwdLayout = (LinearLayout) findViewById(R.id.set_find_pwd_id);
		mSetFindPwdLayout.setOnClickListener(mSetFindPwdListener);

		mSetUpdatePwdLayout = (LinearLayout) findViewById(R.id.set_update_pwd_id);
		mSetUpdatePwdLayout.setOnClickListener(mSetUpdatePwdListener);

		mSetCostInfoLayout = (LinearLayout) findViewById(R.id.set_cost_info_id);
		mSetCostInfoLayout.setOnClickListener(mSetCostInfoListener);

		mSetRechargeInfoLayout = (LinearLayout) findViewById(R.id.set_recharge_info_id);
		mSetRechargeInfoLayout.setOnClickListener(mSetRechargeInfoListener);

		mSetReisterLayout = (LinearLayout) findViewById(R.id.set_register_id);
		mSetReisterLayout.setOnClickListener(mSetReisterListener);

		// The account label is looked up here but gets no listener; its text is set in onResume.
		mAccountTextView = (TextView) findViewById(R.id.accounttext);
		mSetLoginLayout = (LinearLayout) findViewById(R.id.set_login_id);
		mSetLoginLayout.setOnClickListener(mSetLoginListener);

		mSetRebindLayout = (LinearLayout) findViewById(R.id.set_bind_phone_id);
		mSetRebindLayout.setOnClickListener(mSetRebindListener);

		mSetCallDisplayLayout = (LinearLayout) findViewById(R.id.set_call_disp_id);
		mSetCallDisplayLayout.setOnClickListener(mSetCallDisplayListener);

		mSetCustomerServiceLayout = (LinearLayout) findViewById(R.id.set_customerservice_id);
		mSetCustomerServiceLayout.setOnClickListener(mSetCustomerServiceListener);

		mSetUpgradeLayout = (LinearLayout) findViewById(R.id.set_upgrade_id);
		mSetUpgradeLayout.setOnClickListener(mSetUpgradeListener);

		mSetGuanwangLayout = (LinearLayout) findViewById(R.id.set_guanwang_id);
		mSetGuanwangLayout.setOnClickListener(mSetGuanwangListener);

		mSetAboutLayout = (LinearLayout) findViewById(R.id.set_about_id);
		mSetAboutLayout.setOnClickListener(mSetAboutListener);

		mSetHelpLayout = (LinearLayout) findViewById(R.id.set_help_id);
		mSetHelpLayout.setOnClickListener(mSetHelpListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLogin()) {
			mAccountTextView.setText("切换账号");
		} else {
			mAccountTextView.setText("登录账号");
		}
	}

	/**
	 * Pattern used by most rows: log an analytics event, check the network, check login with a
	 * row-specific prompt, then start the target screen. Without a network a short toast appears
	 * and nothing else happens; when isLogin returns false nothing starts here.
	 */
	private View.OnClickListener mSetCheckMoneyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hhCheckAccount");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.seach_balance_login_prompt)) {
					Intent intent = new Intent();
					intent.setClass(mContext,
							KcSearchBalanceActivity.class);
					startActivity(intent);
				}
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	private View.OnClickListener mSetCheckBillListListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hiCheckDialList");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.seach_bill_login_prompt)) {
					// Records action code 1073 with the current time in whole seconds before
					// querying the call list; the division truncates, so 1700000000123 ms gives
					// 1700000000.
					Resource.appendJsonAction(
							1073,
							System.currentTimeMillis() / 1000L);
					KcCommStaticFunction.QueyAllCallLog(mContext);
				}
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * Finding a password needs a network but no login, since the user may not be able to log in.
	 */
	private View.OnClickListener mSetFindPwdListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hjFindPsw");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent();
				intent.setClass(mContext, KcFindPwdActivity.class);
				startActivity(intent);
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	private View.OnClickListener mSetUpdatePwdListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"h3GhangePsw");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.update_pwd_login_prompt)) {
					Intent intent = new Intent();
					intent.setClass(mContext, KcUpdatePwdActivity.class);
					startActivity(intent);
				}
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * The cost and recharge rows need neither network nor login; they open bundled asset pages in
	 * the HTML screen with the string flag "true", not a boolean.
	 */
	private View.OnClickListener mSetCostInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hlCostDetails");
			String urlTo = "file:///android_asset/price.html";
			Intent intent = new Intent();
			intent.putExtra("flag", "true");
			intent.putExtra("url", urlTo);
			intent.putExtra("title", "资费说明");
			intent.setClass(mContext, KcHtmlActivity.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener mSetRechargeInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hmRechargeDetails");
			String urlTo = "file:///android_asset/recharge.html";
			Intent intent = new Intent();
			intent.putExtra("flag", "true");
			intent.putExtra("url", urlTo);
			intent.putExtra("title", "充值说明");
			intent.setClass(mContext, KcHtmlActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Registering needs a network but no login check.
	 */
	private View.OnClickListener mSetReisterListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hnRegister");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent();
				// 设置要跳转的Activity
				intent.setClass(mContext, KcRegisterActivity.class);
				startActivity(intent);
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * Logging in needs a network but no login check; the same screen serves for switching
	 * accounts.
	 */
	private View.OnClickListener mSetLoginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hoLoginAccount");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent();
				// 设置要跳转的Activity
				intent.setClass(mContext, KcLoginActivity.class);
				startActivity(intent);
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * Rebinding the phone needs both a network and a login.
	 */
	private View.OnClickListener mSetRebindListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hpBindPhone");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.bind_phone_login_prompt)) {
					Intent intent = new Intent();
					// 设置要跳转的Activity
					intent.setClass(mContext, KcRebindActivity.class);
					startActivity(intent);
				}
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * The number display setting needs both a network and a login.
	 */
	private View.OnClickListener mSetCallDisplayListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hqShowNumSetting");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.call_display_login_prompt)) {
					Intent intent = new Intent();
					// 设置要跳转的Activity
					intent.setClass(mContext, KcCallDisplayActivity.class);
					startActivity(intent);
				}
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * The customer service row starts its screen with no network or login check.
	 */
	private View.OnClickListener mSetCustomerServiceListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hwHotLine");
			Intent intent = new Intent();
			// 设置要跳转的Activity
			intent.setClass(mContext, KcCustomerServiceActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * The upgrade row starts its screen with no network or login check.
	 */
	private View.OnClickListener mSetUpgradeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hsOnlickUpdate");
			Intent intent = new Intent();
			// 设置要跳转的Activity
			intent.setClass(mContext, KcUpgradeActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Builds the auto-login URL. pwdStr is the MD5 of the stored password, targetUrl is the Base64
	 * of the fixed page name, and key is the MD5 of id + pwdStr + targetUrl joined in that order,
	 * so changing the order or any part changes the key.
	 */
	private View.OnClickListener mSetGuanwangListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"htOfficeWebsite");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent();
				
				String idStr = KcUserConfig.getDataString(mContext,
						"PREFS_ID_OF_KC");
				String pwdStr = KcMd5.md5(KcUserConfig.getDataString(mContext,
						"PREFS_PASSWORD_OF_KC"));
				String url = "index.php";
				String targetUrl = Base64.encode(url);
				// 自动登录签名：md5(用户id + md5(密码) + base64(目标页))
				String connectStr = new StringBuilder(String.valueOf(idStr))
						.append(pwdStr).append(targetUrl).toString();
				String key = KcMd5.md5(connectStr);
				String urlTo = "http://wap.sample-dialer.example/index.php?"
						+ "autoLogin/index/userId/" + idStr + "/pwd/" + pwdStr
						+ "/targetUrl/" + targetUrl + "/key/" + key;
				
				// Only targetUrl is logged; the id, password hash and key appear only in the URL
				// passed on.
				CustomLog.i(TAG, "targetUrl=" + targetUrl);
				// Unlike the cost and recharge pages, this page and the help page pass the flag
				// "false".
				intent.putExtra("flag", "false");
				intent.putExtra("url", urlTo);
				intent.putExtra("title", "3G官网");
				intent.setClass(mContext, KcHtmlActivity.class);
				startActivity(intent);
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * Builds the intent with the explicit-class constructor instead of setClass; the result is the
	 * same.
	 */
	private View.OnClickListener mSetAboutListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"huAboutUs");
			Intent intent = new Intent(mContext, KcAboutActivity.class);

			startActivity(intent);
		}
	};

	/**
	 * Opens the bundled help page in the HTML screen with the flag "false".
	 */
	private View.OnClickListener mSetHelpListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"hvHelpCenter");
			String urlTo = "file:///android_asset/help.html";
			Intent intent = new Intent();
			intent.putExtra("flag", "false");
			intent.putExtra("url", urlTo);
			intent.putExtra("title", "帮助中心");
			intent.setClass(mContext, KcHtmlActivity.class);
			startActivity(intent);
		}
	};

}
