/*
 * Keeps per-user login and binding state for three share targets in one private SharedPreferences
 * file, and sends content to the txwb and qzone targets through TencentApi. Each key joins the
 * target name, a field suffix and the current user id, which is read fresh on every call, so data
 * of different users stays apart without a reset. Share results come back as broadcasts through
 * sendBroadcastAction. HelperShareCallback calls it directly, and the runnables of
 * QzoneShareCallback call it on the UI thread. The single instance is created lazily.
 */
package com.quadalor.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.weibo.tencentutil.TencentApi;
import com.quadalor.weibo.tencentutil.TencentAuthView;
import com.sangdh.R;

public final class WeiboShareHelper {
	private Context context;	
	/**
	 * Name of the preferences file that every getter and setter below reads and writes.
	 */
	private String prefsName = "PREFS_ABOUT_QUADALOR";
	/**
	 * Suffixes are joined as weiboName + suffix + user id; for example "qzone", "token" and user
	 * id "42" give the key "qzonetoken42".
	 */
	private String tokenSuffix = "token";
	private String expiresInSuffix = "expires_in";
	private String remindInSuffix = "remind_in";
	private String uidSuffix = "uid";
	private String openIdSuffix = "open_id";
	private String openKeySuffix = "open_key";
	private String bindingHintSuffix = "binding_hint";
	private String screenNameSuffix = "screen_name";
	private String nameConSuffix = "name_con";
	/**
	 * weibo_con is read on its own, with no target name or user id, so one stored text serves
	 * every user.
	 */
	private String weiboConSuffix = "weibo_con";
	private String imageFileName = "weibofx.jpg";
	/**
	 * Set lazily by getInstance and cleared by reset.
	 */
	public static WeiboShareHelper instance = null;
	private String imageUrlSuffix = "image_Url";
	private WeiboShareHelper() {
		super(); 
		// The context is taken once at construction; a different one is only picked up after
		// reset.
		this.context = KcApplication.getContext();
	}

	/**
	 * Builds the helper on the first call and returns that same object until reset clears it.
	 */
	public static WeiboShareHelper getInstance() {
		if (instance == null) {
			instance = new WeiboShareHelper();
		}
		return instance;
	}

	/**
	 * Drops the singleton, so the next getInstance builds a fresh helper over the application
	 * context of that time.
	 */
	public void reset() {
		instance = null;
	}

	/**
	 * Starts the share web view by intent action with request code 1. FLAG_ACTIVITY_CLEAR_TOP
	 * closes any activities above an existing instance of it, and the result returns to the
	 * caller's onActivityResult.
	 */
	public static void openShareWebView(Activity activity){
		Intent i = new Intent();
		i.setAction("com.sangdh.intent.action.SHARE_WEIBO_webView");
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(i, 1);
	}
	
	/**
	 * Returns the stored share text, or "" when none is saved.
	 */
	private String getWeiboCon() {
		String weiboCon;
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		weiboCon = prefs.getString(weiboConSuffix, "");
		return weiboCon;
	}
	/**
	 * Each put opens its own editor and uses commit, which writes before returning and gives true
	 * on success, so callers can check the flag.
	 */
	public boolean putToken(String weiboName, String token) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(weiboName + tokenSuffix+ getUserId(), token);
		return editor.commit();
	}


	public boolean putRemindInTime(String weiboName, long remindInTime) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putLong(weiboName + remindInSuffix+ getUserId(), remindInTime);
		return editor.commit();
	}

	public boolean putRemindIn(String weiboName, String remindIn) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(weiboName + remindInSuffix+ getUserId(), remindIn);
		return editor.commit();
	}

	public boolean putExpiresIn(String weiboName, String expireIn) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(weiboName + expiresInSuffix+ getUserId(), expireIn);
		return editor.commit();
	}

	public boolean putUid(String weiboName, String uid) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(weiboName + uidSuffix+ getUserId(), uid);
		return editor.commit();
	}

	public boolean putOpenId(String weiboName, String openId) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(weiboName + openIdSuffix+ getUserId(), openId);
		return editor.commit();
	}

	public boolean putBindingHint(String weiboName, boolean bindingHint) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean(weiboName + bindingHintSuffix+ getUserId(), bindingHint);
		return editor.commit();
	}

	public boolean putScreenName(String weiboName, String screenName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(weiboName + screenNameSuffix+ getUserId(), screenName);
		return editor.commit();
	}
	
	public void sendBroadcastAction(String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	/**
	 * Starts from the weibo_fx_fa string and swaps in a fixed text for codes 21315, 21327, 20017,
	 * 20019 and 10024; any other code keeps the default message.
	 */
	public void handleShareError(int errorCode, boolean sToast) {
		String reson = context.getResources().getString(R.string.weibo_fx_fa);
		if (errorCode == 21315 || errorCode == 21327) {
			reson = "Token已经过期!";
			// For 21315 and 21327, the stored sina token, expiry, remind, uid and screen name are
			// blanked and its binding hint is set back to true. KcWeiBoActivity.sinaBound is also
			// cleared, so getToken("sina") then reads empty for this user.
			putToken("sina", "");
			putExpiresIn("sina", "");
			putRemindIn("sina", "");
			putUid("sina", "");
			putScreenName("sina", "");
			putBindingHint("sina", true);
			KcWeiBoActivity.sinaBound = false;
		} else if (errorCode == 20017) {
			reson = "不能连续发送相似的内容!";
		} else if (errorCode == 20019) {
			reson = "不能连续发送完全相同的内容!";
		} else if (errorCode == 10024) {
			reson = "发送微博频率太高，请稍后再试!";
		}

		// With sToast false, the stored state is still cleared but nothing is shown.
		if (sToast) {
			Toast.makeText(context, "新浪" + reson, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True only when both the token and the open id stored for this target under the current user
	 * are non-empty.
	 */
	public boolean isLoggedIn(String weiboName) {
		boolean result = true;
		String accessToken = getToken(weiboName);
		String openId = getOpenId(weiboName);
		if ((null == accessToken) || accessToken.equals("")
				|| (null == openId) || openId.equals("")) {
			result = false;
		}
		return result;
	}

	/**
	 * An absent binding hint reads as true, so WEIBO_DISAPPEAR is broadcast only when all three
	 * targets have stored false.
	 */
	public void checkWeiboDisappear() {
		boolean sinaBinding = getBindingHint("sina");
		boolean txwbBinding = getBindingHint("txwb");
		boolean qzoneBinding = getBindingHint("qzone");
		if (!sinaBinding && !txwbBinding && !qzoneBinding) {
			sendBroadcastAction("android.intent.action.WEIBO_DISAPPEAR");
		}
	}

	public void showQqLoginFail() {
		String msg = "QQ登录失败";
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void showQzoneAuthFail() {
		context.getResources().getString(R.string.weibo_fx_fa);
		Toast.makeText(context, "QQ空间" + "授权失败!", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Getters default to "", so a field that was never saved reads as empty.
	 */
	public String getToken(String weiboName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String result = prefs.getString(weiboName + tokenSuffix+ getUserId(), "");
		return result;
	}

	public String getScreenName(String weiboName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String result = prefs.getString(weiboName + screenNameSuffix+ getUserId(), "");
		return result;
	}

	/**
	 * Defaults to true when nothing is stored for this target and user.
	 */
	public boolean getBindingHint(String weiboName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		boolean result = prefs.getBoolean(weiboName + bindingHintSuffix+ getUserId(), true);
		return result;
	}

	public String getUid(String weiboName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String result = prefs.getString(weiboName + uidSuffix+ getUserId(), "");
		return result;
	}

	public String getOpenId(String weiboName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String result = prefs.getString(weiboName + openIdSuffix+ getUserId(), "");
		return result;
	}

	/**
	 * Opens TencentAuthView with request code 1 only when the target is txwb or qzone and is not
	 * yet logged in, passing the name as the weiboName extra. Any other name, or a target that is
	 * already logged in, returns without action.
	 */
	public void authorizeTencent(Activity activity, String weiboName) {
		if ("txwb".equals(weiboName)) {
			if (!isLoggedIn("txwb")) {
				Intent intent = new Intent(context, TencentAuthView.class);
				intent.putExtra("weiboName", weiboName);
				activity.startActivityForResult(intent, 1);
			}
		} else if ("qzone".equals(weiboName)) {
			if (!isLoggedIn("qzone")) {
				Intent intent = new Intent(context, TencentAuthView.class);
				intent.putExtra("weiboName", weiboName);
				activity.startActivityForResult(intent, 1);
			}
		}

	}

	/**
	 * Posts only when txwb is logged in; otherwise it returns with no broadcast. Only an empty
	 * weiboCon triggers the fallback text, and a null one passes through unchanged.
	 */
	public void shareToTencentWeibo(String weiboCon) {
		if (isLoggedIn("txwb")) {
			String content = weiboCon;
			if ("".equals(content)) {
				// The fallback is the stored weibo_con text plus "/t" plus the user id; for
				// example, stored "hi" and id "42" give "hi/t42". When no text is stored,
				// AppConfig.callSavingText takes its place.
				content = getWeiboCon() + "/t"
						+ KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
				if ("".equals(getWeiboCon())) {
					content = AppConfig.callSavingText + "/t"
							+ KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
				}
			}
			String imagePath = getImagePath();
			boolean wifi = KcCoreService.isWifi(context);
			TencentApi tencentApi = TencentApi.getInstance();
			Bundle params = new Bundle();
			params.putString("content", content);
			// 仅在WiFi下附带图片
			if (wifi) {
				params.putString("pic", imagePath);
			}
			// The wifi flag also goes to publishWeibo, matching whether pic was set. The outcome
			// comes back through a HelperShareCallback bound to this helper.
			tencentApi.publishWeibo(params, wifi, new HelperShareCallback(this));
		}
	}

	public void shareToQzone(Activity activity, String weiboCon) {
		if (isLoggedIn("qzone")) {
			boolean sendFlag = true;
			// 只有调用方给出内容时才发送结果广播
			boolean hsText = true;
			// weiboCon must be non-null, because replace is later called on content.
			String content = weiboCon;
			if ("".equals(content)) {
				content = getWeiboCon() + "/t"
						+ KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
				if ("".equals(getWeiboCon())) {
					content = AppConfig.callSavingText + "/t"
							+ KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
				}
				hsText = false;
			}
			// When the fallback text was used, sendFlag ends false, and the Qzone runnables then
			// skip both the success and failure broadcasts.
			sendFlag = hsText;
			Bundle params = new Bundle();
			// title and site both read "3G" plus the network_phone string; url and fromurl both
			// take WeiboShareActivity.shareUrl as it stands at call time.
			params.putString("title", "3G"
					+ context.getResources().getString(R.string.network_phone));
			params.putString("url", WeiboShareActivity.shareUrl);
			params.putString("summary", content.replace(
					"http://", ""));
			params.putString("site", "3G"
					+ context.getResources().getString(R.string.network_phone));
			params.putString("fromurl", WeiboShareActivity.shareUrl);
			// Sent as a "qzone" request with the stored token; QzoneShareCallback posts the
			// outcome to the activity's UI thread.
			TencentApi.getInstance().requestWithToken("qzone", params,
					new QzoneShareCallback(this, activity, sendFlag));
		}

	}

	/**
	 * With external storage mounted, the path is the external root plus /AboutYX/weibofx.jpg;
	 * otherwise it is the data dir plus /data/, the package name and /weibofx.jpg. Only the path
	 * is built and the file is not checked. If the storage lookup throws, the exception is dropped
	 * and "" is returned.
	 */
	private String getImagePath() {
		String path = "";
		String rootPath = "";
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				rootPath = Environment.getExternalStorageDirectory().getPath()
						+ "/AboutYX/";
				path = rootPath + imageFileName;
			} else {
				rootPath = Environment.getDataDirectory() + "/data/" + context.getPackageName()
						+ "/";
				path = rootPath + imageFileName;
			}
		} catch (Exception e) {
		}
		return path;
	}

	/**
	 * Read on every call, so keys follow whichever user id is stored at that moment.
	 */
	private String getUserId() {
		return KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
	}
}
