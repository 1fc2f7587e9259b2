package com.quadalor.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.pelvivex.AppConfig;
import com.pelvivex.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcInformationActivity;
import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.quadalor.activity.service.KcRedPacketShareActivity;
import com.quadalor.activity.service.KcResetPwdActivity;
import com.quadalor.activity.service.KcSigninFirstActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcAction;
import com.quadalor.base.db.provider.KcRichMessage;
import com.quadalor.item.CallLogEntry;
import com.quadalor.item.CallLogItem;
import com.quadalor.item.CallLogItem2;
import com.quadalor.item.InfoItem;
import com.quadalor.item.KcContactItem;
import com.quadalor.item.MessageItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 公用方法：服务器请求（登录、安装与行为上报、后台同步），页面跳转（jumpUrl 的目标码），对话框，
 * 通知列表，联系人与通话记录的载入，格式化
 */
public final class KcUtil {

	/** 通知列表（MessageItem），按时间由新到旧 */
	public static List<MessageItem> sortedNotices = new ArrayList<MessageItem>();
	/** 等着在标题栏提示条里显示的提示 */
	public static List<String> pendingList = new ArrayList<String>();

	/** 页面目标码：底部标签（308 马上充值也是充值标签，305 精品应用推荐是更多标签） */
	private static final String[] TAB_TARGETS = { "000", "100", "200", "300", "400" };
	/** 页面目标码：界面 */
	private static final Map<String, Class<?>> SCREENS = new HashMap<String, Class<?>>();

	static {
		SCREENS.put("302", KcSigninFirstActivity.class);
		SCREENS.put("303", KcMakeMoneyActivity.class);
		SCREENS.put("410", KcResetPwdActivity.class);
		SCREENS.put("500", KcWelcomeNewMainActivity.class);
		SCREENS.put("3002", KcMakeMoneyActivity.class);
		SCREENS.put("3010", KcNoticeMsgActivity.class);
		SCREENS.put("3034", KcRedPacketShareActivity.class);
		SCREENS.put("3035", KcSigninFirstActivity.class);
		SCREENS.put("4002", KcInformationActivity.class);
	}

	// ------------------------------------------------------------------ 服务器请求

	/** 同步登录，返回服务器的应答 */
	public static JSONObject loginAccount(String account, String password, Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account", account);
		params.put("passwd", KcCryptUtil.encrypt(password));
		params.put("netmode", com.quadalor.push.NetworkDataPack.getNetworkName());
		params.put("ptype", android.os.Build.MODEL);
		return KcCoreService.returnJson(context, "account/login", params, "key");
	}

	/** 第一次启动时记下安装时间 */
	public static void recordInstallTime(Context context) {
		if (KcUserConfig.getDataString(context, KcUserConfig.JKey_InstallTime).length() == 0) {
			KcUserConfig.setData(context, KcUserConfig.JKey_InstallTime, currentTime());
		}
	}

	/** 上报安装（有账号时带账号） */
	public static void recordInstall(Context context) {
		KcCoreService.requstServiceMethod(context, "statistic/install", null, "com.kc.logic.recordinstall",
				KcUserConfig.checkHasAccount(context) ? "uid" : "key");
	}

	/** 登录后的后台同步：升级检查、模板配置、广告配置、本机联系人数与通讯录备份信息，每天一次的活跃上报 */
	public static void startBackgroundSync(Context context) {
		Hashtable<String, String> upgrade = new Hashtable<String, String>();
		upgrade.put("version", getVersionName(context));
		KcCoreService.requstServiceMethod(context, "config/upgrade", upgrade, "com.quadalor.action.upgrade", "auto");
		Hashtable<String, String> template = new Hashtable<String, String>();
		template.put("flag", KcUserConfig.getDataString(context, "APPSERVER_TEMPLATE_CONFIG"));
		KcCoreService.requstServiceMethod(context, "config/template", template,
				"com.eliao.action.appserver_template_config", "auto");
		Hashtable<String, String> ad = new Hashtable<String, String>();
		ad.put("flag", KcUserConfig.getDataString(context, "APPSERVER_AD_CONFIG_FLAG"));
		KcCoreService.requstServiceMethod(context, "config/ad", ad, "com.eliao.action.ad_config", "auto");
		KcUserConfig.setData(context, KcUserConfig.JKey_ContactLocalNum, KcHttpTools.getContactsCount(context));
		KcCoreService.requstServiceMethod(context, "contacts/info", null, "com.kc.logic.check_contacts", "uid");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!today.equals(KcUserConfig.getDataString(context, "report_on_active_day"))) {
			KcCoreService.requstServiceMethod(context, "statistic/active", null, "com.kc_reportactive", "uid");
		}
	}

	/** 取更多页的配置 */
	public static void requestMoreConfig(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("flag", KcUserConfig.getDataString(context, "APPSERVER_MORECONFIG_FLAG"));
		KcCoreService.requstServiceMethod(context, "config/moreapp", params, "com.eliao.action.moreappinfo", "uid");
	}

	/** 取注册赠送的信息 */
	public static void requestRegisterGift(Context context) {
		KcCoreService.requstServiceMethod(context, "user/reg_award", null, "com.kc.getregistergiftinfo", "uid");
	}

	/** 上报本地记下的用户行为，成功后清除（ActionRequestTask） */
	public static void uploadActions(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("actions", KcAction.getActionInfo(context));
		KcCoreService.requstServiceMethod(context, "statistic/action", params, "com.kc.logic.countaction", "auto");
	}

	/** 富媒体消息内容的点击统计 */
	public static void reportClick(Context context, String msgId, String index) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("msg_id", msgId);
		params.put("index", index);
		KcCoreService.requstServiceMethod(context, "statistic/click", params, "kc_action_click_statistics", "uid");
	}

	// ------------------------------------------------------------------ 联系人与通话记录

	/** 在后台载入手机联系人和通话记录 */
	public static void startBackgroundLoad(final Context context) {
		new Thread() {
			@Override
			public void run() {
				ArrayList<KcContactItem> contacts = CallLogUtil.contactHelper.getContacts(context);
				KcCoreService.CONTACTLIST.clear();
				KcCoreService.CONTACTLIST.addAll(contacts);
				loadCallLogs(context);
			}
		}.start();
	}

	/** 在后台载入通话记录 */
	public static void startCallLogLoad(final Context context) {
		new Thread() {
			@Override
			public void run() {
				loadCallLogs(context);
			}
		}.start();
	}

	/** 读手机通话记录，同一号码合成一行（最近的一次在前），完成后广播 com.sangdh.show.calllog */
	static void loadCallLogs(Context context) {
		Map<String, CallLogItem2> byNumber = new HashMap<String, CallLogItem2>();
		List<CallLogItem2> logs = new ArrayList<CallLogItem2>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE,
							CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME },
					null, null, CallLog.Calls.DATE + " DESC");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1) == null ? "" : cursor.getString(1);
				CallLogEntry entry = new CallLogEntry();
				entry.id = cursor.getLong(0);
				entry.callType = String.valueOf(cursor.getInt(2));
				entry.time = cursor.getLong(3);
				entry.duration = cursor.getLong(4);
				CallLogItem2 group = byNumber.get(number);
				if (group == null) {
					CallLogItem item = new CallLogItem();
					item.callType = entry.callType;
					item.name = cursor.getString(5);
					item.number = number;
					item.date = entry.time;
					group = new CallLogItem2(item, "");
					byNumber.put(number, group);
					logs.add(group);
				}
				group.getItems().add(entry);
			}
			cursor.close();
		}
		synchronized (KcCoreService.callLogs) {
			KcCoreService.callLogs.clear();
			KcCoreService.callLogs.addAll(logs);
			CallLogUtil.sortCallLogs();
		}
		context.sendBroadcast(new Intent("com.sangdh.show.calllog"));
	}

	/** 从手机里删除这些联系人，完成后通知 handler（联系人已变） */
	public static void deleteContacts(Context context, Handler handler, ArrayList contacts) {
		for (Object o : contacts) {
			KcContactItem contact = (KcContactItem) o;
			context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
					ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[] { String.valueOf(contact.contactId) });
			KcCoreService.CONTACTLIST.remove(contact);
		}
		handler.sendEmptyMessage(KcContactsSelectActivity.MSG_CONTACTS_CHANGED);
	}

	// ------------------------------------------------------------------ 页面跳转

	/**
	 * 打开目标：网址在程序内的网页界面打开，目标码打开对应的标签或界面。actionValue 不为空时
	 * 记下一次用户行为（actionId, actionValue）
	 */
	public static void jumpUrl(String target, Context context, int actionId, String actionValue) {
		if (actionId != 0 && actionValue != null) {
			KcAction.insertAction(actionId, actionValue, String.valueOf(System.currentTimeMillis() / 1000), "0", context);
		}
		if (target == null || target.length() == 0) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (target.startsWith("http://") || target.startsWith("https://")) {
			intent.setClass(context, KcHtmlActivity.class);
			intent.putExtra("url", target);
			intent.putExtra("title", "");
			context.startActivity(intent);
			return;
		}
		for (int tab = 0; tab < TAB_TARGETS.length; tab++) {
			// 308（马上充值）打开充值标签的套餐列表，305（精品应用推荐）打开更多标签
			if (TAB_TARGETS[tab].equals(target) || (tab == 2 && "308".equals(target))
					|| (tab == 3 && "305".equals(target))) {
				intent.setClass(context, KC2011.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
				KC2011.switchTab(tab);
				return;
			}
		}
		Class<?> screen = SCREENS.get(target);
		if (screen == null && target.startsWith("4002")) { // 资讯页：4002 后跟页面标题（更多页的入口这样传）
			screen = KcInformationActivity.class;
			intent.putExtra("title", target.substring(4));
		}
		if (screen != null) {
			intent.setClass(context, screen);
			context.startActivity(intent);
		}
	}

	/** 打开链接：网址在程序内（inApp）或浏览器里打开，目标码同 jumpUrl */
	public static void openPage(String link, boolean inApp, Context context, String title) {
		if ((link.startsWith("http://") || link.startsWith("https://")) && !inApp) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			jumpUrl(link, context, 0, null);
		}
	}

	/** 打开富媒体消息的内容：in 目标码，wap 程序内网页，out 浏览器 */
	public static void openInformationItem(InfoItem item, Context context) {
		String url = item.getJumpUrl();
		if (url == null || url.length() == 0) {
			return;
		}
		if ("out".equals(item.getJumpType())) {
			openPage(url, false, context, item.getMsgTitle());
		} else if ("wap".equals(item.getJumpType())) {
			Intent intent = new Intent(context, KcHtmlActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", url);
			intent.putExtra("title", item.getMsgTitle());
			context.startActivity(intent);
		} else {
			jumpUrl(url, context, 0, null);
		}
	}

	/** 呼叫输入的号码；actionId 不为 0 时记下一次用户行为 */
	public static void doCall(Activity activity, Context context, String number, int actionId, String actionValue) {
		if (actionId != 0) {
			KcAction.insertAction(actionId, actionValue, String.valueOf(System.currentTimeMillis() / 1000), "0", context);
		}
		if (number == null || number.trim().length() == 0) {
			return;
		}
		DialUtil.dialWithCheck("", number, "", activity);
	}

	// ------------------------------------------------------------------ 对话框

	public static void showBindSuccessDialog(String message, DialogInterface.OnClickListener okListener, Context context,
			String okText, DialogInterface.OnCancelListener cancelListener) {
		new AlertDialogBuilder(context).setTitle("提示").setMessage(message).setPositiveButton(okText, okListener)
				.setOnCancelListener(cancelListener).create().show();
	}

	public static void showConfirmDialog(Context context, String title, String message, String okText,
			String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).create().show();
	}

	// ------------------------------------------------------------------ 本地数据

	public static String getPayInfo(Context context) {
		return KcUserConfig.getDataString(context, "pay_info");
	}

	public static void savePayInfo(Context context, String info) {
		KcUserConfig.setData(context, "pay_info", info);
	}

	public static void removePayInfo(Context context) {
		KcUserConfig.setData(context, "pay_info", "");
	}

	public static void saveFavourableInfo(Context context, String info) {
		KcUserConfig.setData(context, "favourable_info", info);
	}

	public static String getFavourableInfo(Context context) {
		return KcUserConfig.getDataString(context, "favourable_info");
	}

	public static void removeFavourableInfo(Context context) {
		KcUserConfig.setData(context, "favourable_info", "");
	}

	private static MessageItem findNotice(String noticeId) {
		for (MessageItem item : sortedNotices) {
			if (item.noticeId != null && item.noticeId.equals(noticeId)) {
				return item;
			}
		}
		return null;
	}

	public static void markNoticeRead(Context context, String noticeId) {
		MessageItem item = findNotice(noticeId);
		if (item != null) {
			item.readState = "1";
		}
	}

	public static void removeNotice(Context context, String noticeId) {
		sortedNotices.remove(findNotice(noticeId));
	}

	public static void clearNotices(Context context) {
		sortedNotices.clear();
	}

	/** 置顶的富媒体消息只能有一条：新的置顶消息存入前去掉原有的置顶 */
	public static void resetTopFlag(Context context) {
		ContentValues values = new ContentValues();
		values.put(KcRichMessage.RICH_MESSAGE_TOP_FLAG, 0);
		context.getContentResolver().update(
				Uri.parse("content://" + AppConfig.providerAuthority + "/" + KcRichMessage.TABLE_NAME), values,
				KcRichMessage.RICH_MESSAGE_TOP_FLAG + " = ?", new String[] { "1" });
	}

	// ------------------------------------------------------------------ 格式化

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String currentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 今天的只显示时间，昨天的显示 "昨天 时间"，更早的显示日期 */
	public static String formatDayTime(String date, String time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String today = day.format(new Date());
		String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		if (today.equals(date)) {
			return time;
		}
		if (yesterday.equals(date)) {
			return "昨天 " + time;
		}
		return date;
	}

	/** 通话记录的时间：今天的显示时分，其余显示月日与时分 */
	public static String formatTimestamp(long time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		boolean today = day.format(new Date()).equals(day.format(new Date(time)));
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm").format(new Date(time));
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** 去掉空格、横线和国家码 +86 后的号码；不是可拨号码时返回 null */
	public static String validPhoneNumber(String number) {
		String cleaned = number.replaceAll("[ \\-]", "");
		if (cleaned.startsWith("+86")) {
			cleaned = cleaned.substring(3);
		}
		return KcCoreService.checkPhone(cleaned) ? cleaned : null;
	}

	/** 把图片缩放到 width 宽，高度不超过 height（保持比例） */
	public static Bitmap fitBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return bitmap;
		}
		int w = width;
		int h = bitmap.getHeight() * width / bitmap.getWidth();
		if (h > height) {
			w = bitmap.getWidth() * height / bitmap.getHeight();
			h = height;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, w), Math.max(1, h), true);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
