/*
 * Base activity that runs QQ sign-in through the Tencent SDK and hands the result to the core
 * service. onCreate creates the Tencent instance and restores a saved openid and access token.
 * startQqLogin either skips to KC2011 for an existing account or calls tencent.login with this
 * activity as listener. onComplete saves the returned token and openid, then sends the bind action
 * when a KC id is stored or the login action otherwise through requestAction, while onError and
 * onCancel show a failure notice. Replies come back as broadcasts that subclasses parse, and the
 * message codes here are posted to mBaseHandler and handled in handleBaseMessage.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelvivex.KC2011;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity.KcBroadcastReceiver;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.weibo.WeiboShareHelper;
import com.sangdh.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class QQSdkActivity extends KcBaseActivity implements IUiListener{
	
	private final String logTag = "QQSdkActivity";
	
	/**
	 * Declared as constant chars so they can serve as case labels against the int msg.what;
	 * subclasses post and handle msgSuccess and msgFailure too.
	 */
	protected final char msgSuccess = (char)21;
	protected final char msgFailure = (char)22;
	protected final char msgRegisterSuccess = (char)1003;
	protected final char msgTimeout = (char)1004;

	private String accessToken;
	private Tencent tencent;
	
	/**
	 * This activity itself, used as the Context for some KcUserConfig writes in saveLoginInfo.
	 */
	private Context context = this;

	
	/**
	 * Stores the SDK's login JSON and reports success. All three keys are read before anything is
	 * written, so a missing key throws, saves nothing and returns false; null also returns false.
	 * An empty token leaves any stored token in place but clears the stored expiry, so onCreate
	 * won't restore that token on the next start.
	 */
	private boolean saveLoginInfo(JSONObject json){
		boolean result = false;
		
		try {	
			if(json != null){
				CustomLog.i("QQloginActivity", "retJson received");
				accessToken = json.getString("access_token");
				String openid = json.getString("openid");
				String expiresIn = json.getString("expires_in");				
				if (!TextUtils.isEmpty(accessToken)) {
					KcUserConfig.setData(context,"jkey_tencentlogintokon", accessToken);
					KcUserConfig.setData(context,"jkey_tencentloginexpiresin",expiresIn);
				} else
					KcUserConfig.setData(context,"jkey_tencentloginexpiresin","");
				
				KcUserConfig.setData(mContext,"jkey_tencentloginopenid", openid);
				
				result = true;
				
			}
		} catch(Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Logs the same analytics event as the back key, after the default left-button handling.
	 */
	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		MobclickAgent.onEvent(mContext, "buUserRegback");
	}
	
	/**
	 * Opens KC2011 and finishes this activity.
	 */
	public final void goToMain() {
		startActivity(new Intent(mContext, KC2011.class));
		finish();
	}

	public final void startQqLogin(Context context) {
		MobclickAgent.onEvent(mContext, "bqUserRegQQClick");

		// Without a network a settings dialog is shown and no login starts.
		if (!KcNetWorkTools.isNetworkAvailable(context)) {
			DialUtil.showConfirmDialog("提示", "网络连接异常，请检查您的网络是否连接！",
					"设置", "取消", 
					new WirelessSettingsDialogListener(this, context), context);
		} else if ((KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER")
				.length() > 0) && (KcUserConfig.checkHasAccount(mContext))) {
			// A stored phone number together with an existing account skips QQ login entirely.
			startActivity(new Intent(mContext, KC2011.class));
			finish();
		} else { 
			// Nothing happens if onCreate hasn't created the Tencent instance yet. The progress
			// dialog appears only when isSupportSSQ() returns true; login asks for the
			// get_simple_userinfo scope, and the result comes back to onComplete, onError or
			// onCancel.
			if(tencent != null){
				if(isSupportSSQ()) {
					loadProgressDialog("", false);
				}
				if (tencent != null) {
					tencent.login(this, "get_simple_userinfo", this);
				}
			}
		} 
	}
	
	/**
	 * Unregisters the previous receiver, registers one for actionName only, and starts
	 * KcCoreService with the name in the "action" extra so the reply broadcast reaches
	 * handleKcBroadcast.
	 */
	protected void requestAction(String actionName) {
		unregisterKcBroadcast();
		Bundle extras = new Bundle();
		extras.putString("action", actionName);
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionName);
		kcBroadcastReceiver = new KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtras(extras);
		startService(intent);
	}
	
	@Override
	protected void handleBaseMessage(Message msg) {
		switch (msg.what) {
			case msgRegisterSuccess:
				dismissProgressDialog();
				mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
				goToMain();
				break;
			case msgTimeout:
				dismissProgressDialog();
				showMessageDialog(R.string.lb_alter, getResources().getString(
						R.string.welcome_mo_timeout_dial), 0, null, mContext, "确定");
				break;
			// The stored phone decides the next screen: null or empty opens
			// KcWelcomeBindPhoneActivity with qqlogin set, otherwise KC2011. Either way this
			// activity finishes and the msg text is shown.
			case msgSuccess:
				dismissProgressDialog();
				try {
					String phone = KcUserConfig.getDataString(mContext,
							"PREFS_PHONE_NUMBER");
					Intent intent = new Intent();
					if ((phone == null) || (phone.length() == 0)) {
						intent.setClass(mContext, KcWelcomeBindPhoneActivity.class);
						intent.putExtra("qqlogin", true);
					} else
						intent.setClass(mContext, KC2011.class);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
				break;
			case msgFailure:
				dismissProgressDialog();
				mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
				break;
		}
	}
	
	/**
	 * Only delegates; a subclass overrides it to parse the replies to requestAction.
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
	}
	
	/**
	 * A cancelled QQ login and an SDK error (onError below) get the same handling: the dialog
	 * closes and the same failure notice is shown.
	 */
	@Override
	public void onCancel() {
		dismissProgressDialog();
		WeiboShareHelper.getInstance().showQqLoginFail();
	}
	
	@Override
	public void onComplete(JSONObject response) {
		
		// The result of saveLoginInfo is only logged; the request below is sent even when it
		// returned false.
		Log.i(logTag, "qqLogin parseResult : " + saveLoginInfo(response));
		
		dismissProgressDialog();
		// The SDK-stage dialog is replaced by the binding-progress dialog, which the subclass
		// dismisses when it handles the reply.
		loadProgressDialog("正在绑定3G账号,请稍候...", false);
		if (KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC").length() > 0) { // 绑定
			requestAction("com.kc.action.term_conf_thrid_bind");
		} else { // 登录
			requestAction("com.kc.action.term_conf_thrid_login");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",QQSdkActivity.this.getApplicationContext());
		// The SDK's openid is filled from storage only when it has none; the token is restored
		// only when both the stored token and its expiry are non-empty, since setAccessToken takes
		// both.
		if(TextUtils.isEmpty(tencent.getOpenId())){
			tencent.setOpenId(KcUserConfig.getDataString(mContext, "jkey_tencentloginopenid"));
		}
		
		if(TextUtils.isEmpty(tencent.getAccessToken())){
			String accessToken = KcUserConfig.getDataString(mContext, "jkey_tencentlogintokon");
			String expiresIn = KcUserConfig.getDataString(mContext, "jkey_tencentloginexpiresin");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)) {
				tencent.setAccessToken(accessToken, expiresIn);
			}
		}
	}
	
	@Override
	public void onError(UiError error) {
		dismissProgressDialog();
		WeiboShareHelper.getInstance().showQqLoginFail();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is logged for analytics, then handled as usual by the parent.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			MobclickAgent.onEvent(mContext, "buUserRegback");
		return super.onKeyDown(keyCode, event);
	}
}
