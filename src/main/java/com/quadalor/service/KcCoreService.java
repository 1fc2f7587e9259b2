package com.quadalor.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.pelvivex.AccessPointTester;
import com.pelvivex.AppConfig;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.activity.service.KcShowMsg;
import com.quadalor.item.CallLogItem2;
import com.quadalor.item.KcContactItem;
import com.quadalor.item.MessageItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.push.DataPack;
import com.quadalor.util.CryptoUtil;
import com.quadalor.util.ImageLoader2;
import com.quadalor.util.KcCryptUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 核心服务：向业务服务器发请求（异步的 requstServiceMethod，同步的 returnJson），短信注册与绑定，
 * QQ 登录与绑定，TCP 推送通道的登录，以及共用的联系人、通话记录和富媒体消息列表
 */
public class KcCoreService extends Service {

	private static final String TAG = "KcCoreService";
	private static final long HEARTBEAT_INTERVAL = 5 * 60 * 1000;
	private static final String NETWORK_FAILED = "{\"result\":\"-99\",\"reason\":\"网络连接失败，请检查你的网络!\"}";

	public static ArrayList<KcContactItem> CONTACTLIST = new ArrayList<KcContactItem>();
	public static List<CallLogItem2> callLogs = new ArrayList<CallLogItem2>();
	public static List<CallLogItem2> callLogViewList = new ArrayList<CallLogItem2>();
	public static ArrayList RICH_MSG_CONTENTLIST = new ArrayList();
	public static String mWldhFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "3g"
			+ File.separator;
	public static String SavePath = mWldhFilePath;
	public static boolean sendMsSucc = false;
	public static boolean smsDatabaseChange = false;
	public static boolean isAppOnForeground = false;
	public static boolean moThreading = false;
	/** 推送通道的连接，断开后为 null：同时只有一个 */
	private static Socket pushSocket;

	Context mContext;
	ContentResolver contentResolver;
	SmsObserver msendNoteObserver;
	ServiceHandler handler;
	boolean isCheckingPhone = false;
	boolean isRunState = false;
	boolean isStarted = false;
	Thread syncThread;
	long timeoutMs = 120000;
	long cachedTime;
	String sendMsNote;

	private RegisterEventReceiver registerEventReceiver;
	private SmsSentReceiver smsSentReceiver;
	private HeartbeatReceiver heartbeatReceiver;
	private NoopReceiver noopReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		contentResolver = getContentResolver();
		handler = new ServiceHandler(this);
		msendNoteObserver = new SmsObserver(this, handler);
		registerEventReceiver = new RegisterEventReceiver(this);
		registerReceiver(registerEventReceiver, new IntentFilter("com.jalveto.moregister"));
		smsSentReceiver = new SmsSentReceiver(this);
		registerReceiver(smsSentReceiver, new IntentFilter(KcUserConfig.JKey_ACTION_SMS_SENT));
		heartbeatReceiver = new HeartbeatReceiver(this);
		registerReceiver(heartbeatReceiver, new IntentFilter(KcUserConfig.JKey_ACTION_LoadPush));
		noopReceiver = new NoopReceiver(this);
		registerReceiver(noopReceiver, new IntentFilter(KcUserConfig.JKey_ACTION_SMS_ISRECEIVEDSMSRECEIVER));
		try {
			contentResolver.registerContentObserver(android.net.Uri.parse("content://sms"), true, msendNoteObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent == null ? null : intent.getExtras();
		final String action = extras == null ? null : extras.getString("action");
		if ("com.kc.tcp.heartbear".equals(action)) {
			new Thread() {
				@Override
				public void run() {
					loginPushChannel();
				}
			}.start();
		} else if ("com.kc.action.term_conf_thrid_login".equals(action)
				|| "com.kc.action.term_conf_thrid_bind".equals(action)) {
			new Thread() {
				@Override
				public void run() {
					Hashtable<String, String> params = new Hashtable<String, String>();
					params.put("openid", KcUserConfig.getDataString(mContext, "jkey_tencentloginopenid"));
					params.put("token", KcUserConfig.getDataString(mContext, "jkey_tencentlogintokon"));
					params.put("expires_in", KcUserConfig.getDataString(mContext, "jkey_tencentloginexpiresin"));
					boolean login = "com.kc.action.term_conf_thrid_login".equals(action);
					JSONObject json = returnJson(mContext, login ? "account/qq_login" : "user/qq_bind", params,
							login ? "key" : "uid");
					Intent result = new Intent(action);
					result.setPackage(getPackageName());
					result.putExtra("msg", json.toString());
					sendBroadcast(result);
				}
			}.start();
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(registerEventReceiver);
		unregisterReceiver(smsSentReceiver);
		unregisterReceiver(heartbeatReceiver);
		unregisterReceiver(noopReceiver);
		contentResolver.unregisterContentObserver(msendNoteObserver);
		super.onDestroy();
	}

	/**
	 * 登录推送服务器（ServerConfigTask 保存的 jkey_tcp_host / jkey_tcp_port，没有时用 Resource.SOCKET_HOST / SOCKET_PORT），
	 * 读回它的应答包，然后保持连接，收到的通知包（类型 3）交给 showPushNotice。登录成功后设一次心跳闹铃；
	 * 通道还连着时不再登录
	 */
	private void loginPushChannel() {
		String host = KcUserConfig.getDataString(mContext, "jkey_tcp_host");
		String port = KcUserConfig.getDataString(mContext, "jkey_tcp_port");
		host = host.length() == 0 ? Resource.SOCKET_HOST : host.split(",")[0];
		port = port.length() == 0 ? String.valueOf(Resource.SOCKET_PORT) : port.split(",")[0];
		if (!KcUserConfig.checkHasAccount(mContext)) {
			return;
		}
		Socket socket = new Socket();
		synchronized (KcCoreService.class) {
			if (pushSocket != null) {
				return;
			}
			pushSocket = socket;
		}
		try {
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 10000);
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			DataPack.create((byte) 1).writeTo(out);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[8];
			while (true) {
				in.readFully(header);
				byte[] body = new byte[((header[6] & 0xff) << 8) | (header[7] & 0xff)];
				in.readFully(body);
				String text = new String(body, "UTF-8");
				if (header[1] == (byte) 0x01) {
					text = CryptoUtil.decrypt(text, "YOUR_ENCRYPTION_KEY");
				}
				CustomLog.i(TAG, "push pack type " + header[3] + ": " + text);
				if (header[3] == 1) {
					setHeartbeatAlarm();
				} else if (header[3] == 3) {
					showPushNotice(new JSONObject(text));
				}
				socket.setSoTimeout(0);
			}
		} catch (Exception e) {
			CustomLog.i(TAG, "push channel closed: " + e);
		}
		synchronized (KcCoreService.class) {
			pushSocket = null;
		}
		try {
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 心跳闹铃：每几分钟发一次 HeartbeatReceiver 收的广播，由它重新登录断开的推送通道；只设一次 */
	private void setHeartbeatAlarm() {
		if (Resource.tcpAlarm) {
			return;
		}
		Intent heartbeat = new Intent(KcUserConfig.JKey_ACTION_LoadPush);
		heartbeat.putExtra("packname", getPackageName());
		heartbeat.putExtra("action", "com.kc.tcp.heartbear");
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, heartbeat, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL, pi);
		Resource.tcpAlarm = true;
	}

	/** 推送来的通知：放进通知列表（KcUtil.sortedNotices 的最前），通知栏显示，点开是 KcShowMsg */
	private void showPushNotice(final JSONObject json) {
		final MessageItem item = new MessageItem();
		item.noticeId = KcJsonTool.GetStringFromJSON(json, "push_id");
		item.pushId = item.noticeId;
		item.title = KcJsonTool.GetStringFromJSON(json, "title");
		item.body = KcJsonTool.GetStringFromJSON(json, "body");
		item.link = KcJsonTool.GetStringFromJSON(json, "link");
		item.linkType = KcJsonTool.GetStringFromJSON(json, "link_type");
		item.buttonText = KcJsonTool.GetStringFromJSON(json, "button_text");
		item.time = KcUtil.currentTime();
		item.readState = "0";
		handler.post(new Runnable() {
			@Override
			public void run() {
				KcUtil.sortedNotices.add(0, item);
				Intent show = new Intent(mContext, KcShowMsg.class);
				show.putExtra("messagebody", item.body);
				show.putExtra("messagelink", item.link);
				show.putExtra("messagelinktype", item.linkType);
				show.putExtra("messagebuttontext", item.buttonText);
				show.putExtra("push_id", item.pushId);
				int id = Integer.parseInt(item.pushId);
				Notification notification = new Notification();
				notification.icon = R.drawable.icon;
				notification.tickerText = item.title;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(mContext, item.title, item.body,
						PendingIntent.getActivity(mContext, id, show, PendingIntent.FLAG_UPDATE_CURRENT));
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
				sendBroadcast(new Intent("com.sangdh.shownotice"));
			}
		});
	}

	/**
	 * 短信注册（mode "reg"）或短信绑定（"bind"）：用户发出注册短信后，在 timeoutMs 内每 5 秒问一次服务器，
	 * 服务器收到这条短信后，注册则保存新账号，绑定则保存绑定的手机号
	 */
	void registerTask(String mode) {
		moThreading = true;
		long start = System.currentTimeMillis();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sid", generateSID(mContext));
		while (moThreading && System.currentTimeMillis() - start < timeoutMs) {
			JSONObject json = returnJson(mContext, "account/mo_check", params, "bind".equals(mode) ? "uid" : "key");
			if ("0".equals(KcJsonTool.GetStringFromJSON(json, "result"))) {
				if (!"bind".equals(mode)) {
					KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", KcJsonTool.GetStringFromJSON(json, "uid"));
					KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC",
							CryptoUtil.decrypt(KcJsonTool.GetStringFromJSON(json, "password"), "YOUR_CIPHER_KEY"));
				}
				KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", KcJsonTool.GetStringFromJSON(json, "phone"));
				break;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				break;
			}
		}
		timeoutMs = 120000;
		moThreading = false;
	}

	/** 在后台线程请求服务器，应答以 action 广播（extra msg），由 ActionRequestTask 处理的除外 */
	public static void requstServiceMethod(Context context, String pagePath, Hashtable params, String action,
			String authMode) {
		new Thread(new ActionRequestTask(action, context, pagePath, params, authMode)).start();
	}

	static String pageUrl(Context context, String pagePath) {
		KcHttpTools http = KcHttpTools.getInstance(context);
		return "http://" + http.getUri_prefix() + ":" + http.getUri_port() + "/" + AppConfig.clientVersion + "/3g/"
				+ pagePath;
	}

	/** 同步请求，失败时返回 result 为 -99 的应答，不返回 null */
	public static JSONObject returnJson(Context context, String pagePath, Hashtable params, String authMode) {
		JSONObject json = KcHttpTools.getInstance(context).doGetMethod(
				pageUrl(context, pagePath) + "?" + returnParamStr(context, params, authMode), isWifi(context));
		if (json == null) {
			try {
				json = new JSONObject(NETWORK_FAILED);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return json;
	}

	/** 同步取服务器配置（config/app），有应答时保存配置 */
	public static void requstConfigAppMethod(Context context, String pagePath, Hashtable params, String authMode) {
		JSONObject json = returnJson(context, pagePath, params, authMode);
		if (!"-99".equals(KcJsonTool.GetStringFromJSON(json, "result"))) {
			AccessPointTester.responseReceived = true;
			new ServerConfigTask(json, context).run();
		}
	}

	/**
	 * 没有账号或没有绑定手机号时的启动请求：换了 SIM 卡（IMSI 变了）就清掉原来保存的本机号码，
	 * 再以未登录身份取服务器配置
	 */
	public static void changePhoneNumber(Context context) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
		} catch (Exception e) {
			CustomLog.i(TAG, "no IMSI: " + e);
		}
		if (!imsi.equals(KcUserConfig.getDataString(context, KcUserConfig.JKey_IMSI))) {
			KcUserConfig.setData(context, KcUserConfig.JKey_IMSI, imsi);
			KcUserConfig.setData(context, KcUserConfig.JKey_PhoneNumber, "");
		}
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("flag", KcUserConfig.getDataString(context, "APPSERVER_DEFAULT_CONFIG"));
		requstConfigAppMethod(context, "config/app", params, "key");
	}

	/**
	 * 请求参数：请求自己的参数，加上平台号 pv、版本 v、时间 ts 与签名。"uid" 方式（"auto" 在有账号时同样）
	 * 带 uid，签名为 md5(uid + ts + 密码)；"key" 方式签名为 md5("key" + ts)
	 */
	public static String returnParamStr(Context context, Hashtable params, String authMode) {
		Hashtable<Object, Object> all = new Hashtable<Object, Object>();
		if (params != null) {
			all.putAll(params);
		}
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		all.put("pv", AppConfig.platformId);
		all.put("v", AppConfig.appVersion);
		all.put("ts", ts);
		if ("uid".equals(authMode) || ("auto".equals(authMode) && KcUserConfig.checkHasAccount(context))) {
			String uid = KcUserConfig.getDataString(context, KcUserConfig.JKey_KcId);
			all.put("uid", uid);
			all.put("sign", KcCryptUtil.hashPassword(uid + ts + KcUserConfig.getDataString(context, KcUserConfig.JKey_Password)));
		} else {
			all.put("sign", KcCryptUtil.hashPassword("key" + ts));
		}
		return enmurParse(all);
	}

	/** k=v&k=v，值按 UTF-8 编码 */
	public static String enmurParse(Hashtable params) {
		StringBuilder sb = new StringBuilder();
		for (Object o : params.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	public static boolean isWifi(Context context) {
		return KcNetWorkTools.getSelfNetworkType(context) == 1;
	}

	/** 设备标识：WiFi 的 MAC 地址；取不到时用本机第一次生成并保存的随机标识 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			if (mac != null && mac.length() > 0 && !"02:00:00:00:00:00".equals(mac)) {
				return mac;
			}
		} catch (Exception e) {
			CustomLog.i(TAG, "no MAC: " + e);
		}
		String id = KcUserConfig.getDataString(context, "jkey_device_id");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			KcUserConfig.setData(context, "jkey_device_id", id);
		}
		return id;
	}

	/** 短信注册码：设备标识与安装时间的摘要，前 16 位 */
	public static String generateSID(Context context) {
		return KcCryptUtil.hashPassword(getMacAddress(context)
				+ KcUserConfig.getDataString(context, KcUserConfig.JKey_InstallTime)).substring(0, 16);
	}

	/** 可拨打的号码：可带开头的 +，其余为 3 到 20 位数字 */
	public static boolean checkPhone(String number) {
		return number != null && number.matches("\\+?[0-9]{3,20}");
	}

	/** 读存储卡上保存的文件（如账号文件 "3g"：账号:...\n密码:...\n），没有时返回 null */
	public static String readFromFile(Context context, String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		if (!file.exists()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				sb.append(line).append('\n');
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sb.toString();
	}

	/** 用保存的账号登录，成功时保存账号、密码与绑定的手机号 */
	public static boolean firstLogin(String account, String password, Context context) {
		JSONObject json = com.quadalor.util.KcUtil.loginAccount(account, password, context);
		if (!"0".equals(KcJsonTool.GetStringFromJSON(json, "result"))) {
			return false;
		}
		KcUserConfig.setData(context, KcUserConfig.JKey_KcId, KcJsonTool.GetStringFromJSON(json, "uid"));
		KcUserConfig.setData(context, KcUserConfig.JKey_Password, password);
		if ("true".equals(KcJsonTool.GetStringFromJSON(json, "check"))) {
			KcUserConfig.setData(context, KcUserConfig.JKey_PhoneNumber, KcJsonTool.GetStringFromJSON(json, "mobile"));
		}
		return true;
	}

	/** 上报（如崩溃日志），同步发送 */
	public static void ReportConfig(String text, String type, Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("content", text);
		params.put("type", type);
		returnJson(context, "statistic/crash", params, "auto");
	}

	/** 没装支付宝时，在后台把服务器配置的支付宝安装包下载到 SavePath */
	public static void downAlipayApk(final Context context) {
		final String url = KcUserConfig.getDataString(context, KcUserConfig.JKey_AlipayDownUrl);
		try {
			context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return;
		} catch (Exception notInstalled) {
			// 下面下载
		}
		final File apk = new File(SavePath + url.substring(url.lastIndexOf('/') + 1));
		if (url.length() == 0 || apk.exists()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				apk.getParentFile().mkdirs();
				ImageLoader2.download(url, apk);
			}
		}.start();
	}

	/** 清空手机通话记录和程序里的通话记录列表 */
	public static void delAllCallLog(Context context) {
		try {
			context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (callLogs) {
			callLogs.clear();
			callLogViewList.clear();
		}
		context.sendBroadcast(new Intent("com.sangdh.show.calllog"));
	}
}
