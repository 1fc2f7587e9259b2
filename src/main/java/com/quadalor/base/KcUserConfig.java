/*
 * Defines the key names for one app-wide SharedPreferences file named by PREFS_NAME, holds a set
 * of in-memory static fields, and offers typed getters and setters for that file. Every accessor
 * opens the same file in mode 0 (private to the app), reads or writes one key, and returns. The
 * getters fall back to a default when a key is absent. Each setter edits a single key and calls
 * commit, which writes to disk on the calling thread before returning. The non-final static fields
 * are never persisted: they live only in the running process and start empty, false or zero.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.SharedPreferences;

public class KcUserConfig {
	
	/**
	 * All keys below share this one preference file, so each key string must be unique within it:
	 * two constants with the same text would read and overwrite the same stored value.
	 */
	public static final String PREFS_NAME = "PREFS_KC2011";   //应用配置信息
	/**
	 * 账号保存的字段,SharedPreferences文件中共有的存数字段
	 */
	public static final String BACKUP_TABLE = "BACKUP_TABLE";
	/**
	 * These backup keys are plain key names. Their values are whatever callers store through the
	 * setData overloads, and the value's type is fixed by whichever overload wrote it first.
	 */
	public static final String REGISTER_MODE = "register_mode";
	public static final String LOCALNUM = "LOCALNUM";
	public static final String SERVERNUM = "SERVERNUM";
	public static final String BACKUP_TIME = "BACKUP_TIME";
	public static final String REW_BACKUP_TIME = "REW_BACKUP_TIME";
	public static final String BACKUP_CONTACTS = "BACKUP_CONTACTS";
	public static final String SELECT_AUTO_BACKUPICON = "SELECT_AUTO_BACKUPICON";
	public static final String REGISTER_TABLE = "register_table";
	/**
	 * These QQ-related strings are ordinary static fields, not preference keys, so their contents
	 * vanish when the process ends and stay empty until some code assigns them.
	 */
	public static String OpenSuperQQTitle = "";// 打开超级QQ资费描述
	public static String OpenSuperQQContent = "";// 打开超级QQ资费描述

	public static String OpenSuperQQUrl = "";// 打开超级QQ地址
	public static String QqBindUrl = "";// 绑定QQ号
	public static boolean successRegisterShow = false;// false表示不需要去掉记录填写所在地，true则表示记录
	// 多账户管理
	public static final String PREFS_LAST_CALLRECORD = "PREFS_LAST_CALLRECOR"; // 最近记录窗口当前显示的是那个账号的通话记录
	/**
	 * The two account-related keys read by checkHasAccount are JKey_KcId and JKey_Password; the
	 * phone-number key here plays no part in that check.
	 */
	public static final String JKey_PhoneNumber = "PREFS_PHONE_NUMBER";// 本机手机号
	public static final String JKey_KcId = "PREFS_ID_OF_KC";// 账号对应ID
	public static final String JKey_tcpservice = "tcpservice";
	public static final String JKey_sessionid = "sessionid";
	public static final String JKey_tcpsid = "tcpsid"; // tcp连接成功后ID
	public static final String JKey_DefaultResult = "DfineDefaultResult";// dgt.xml中服务器跟客户端通讯的接口名和地址默认值
	public static final String JKey_Product = "DfineProduct";// 通讯的产品名默认值
	public static final String JKey_Brandid = "DfineBrandid";// 通讯的用户品牌名默认值
	public static final String JKey_Invite = "DfineInvite";// 通讯的邀请人默认值
	public static final String JKey_DirectPhone = "DfineDirectPhone";// 通讯的电话号码默认值
	public static final String JKey_Key = "DfineKey";// 通讯的key默认值
	public static final String JKey_V = "DfineV";// 通讯的v默认值
	public static final String JKey_Pv = "DfinePv";// 通讯的pv默认值
	public static final String JKey_Addrurl = "DfineAddrurl";
	public static final String JKey_PhoneNumberUrl = "DfinePhoneNumberUrl";// 查询手机号码归属地默认值
	public static final String JKey_AlipayDownUrl = "DfineAlipayDownUrl";
	public static final String JKey_WAPURI = "DfineWAPURI";// 通讯的wapuri
	public static final String JKey_Uri_prefix = "DfineUri_prefix";
	public static final String JKey_IsOpenDetectionServer = "DfineIsOpenDetectionServer";// 是否开启检测服务
	public static final String JKey_ProjectAUTHORITY = "DfineProjectAUTHORITY";

	/**
	 * Several constants share one declaration here; each name's value is its preference key or
	 * field name, exactly as written.
	 */
	public static final String JKey_ValidityTime = "ValidityTime", JKey_recordinstall = "recordinstall", KeyKcId = "kcId";
	/**
	 * ID, A_NAME and A_PHONE have the form of column names rather than preference keys, but they
	 * are only strings and nothing in this class uses them.
	 */
	public static final String ID = "_id", A_NAME = "name", A_PHONE = "phone",
			isUserInstallDate = "isUserInstallDate";
	public static final String JKey_InstallTime = "InstallTime";// 安装时间
	public static final String JKey_InstallFirstTime = "InstallFirstTime";// 第一次安装时间
	public static final String JKey_InstallSecondTime = "InstallSecondTime";// 第二次安装时间
	public static final String JKey_ReadSysMsgID = "ReadSysMsgID";// 客户端短信ID
	public static final String JKey_UriPrefix = "UriPrefix";// URL前缀
	public static final String JKey_TimeoutCount = "TimeoutCount";// 去电超时次数
	public static final String JKey_CallDispState = "CallDispState";// 来电显示状态值
	public static final String JKey_GoMainAction = "DfineGoMainAction";
	public static final String JKey_CURRENT_LOGD_CONTACTLISTACTION = "DfineCURRENT_LOGD_CONTACTLISTACTION";
	public static final String JKey_REFERSHLISTACTION = "DfineREFERSHLISTACTION";
	public static final String JKey_IsLoadRrechargePackage = "DfineIsLoadRrechargePackage";
	public static final String JKey_USERDIALVALUE = "userDialValue";
	public static final String JKey_IMSI = "PREFS_PHONE_IMSI";
	public static final String JKey_exitProgram = "kcexitProgram";
	public static final String JKey_ACTION_SENDSUCCESSREGITMSG = "DfineACTION_SENDSUCCESSREGITMSG";
	public static final String JKey_ACTION_UPDATENOTICENUM = "DfineACTION_UPDATENOTICENUM";
	public static final String JKey_ACTION_SHOW_NOTICE = "DfineACTION_SHOW_NOTICE";
	public static final String JKey_ACTION_SHOW_CALLLOG = "DfineACTION_SHOW_CALLLOG";
	public static final String JKey_ACTION_SHOW_DIALOG = "DfineSHOWDIALOG";
	public static final String JKey_ACTION_RECHARGE_INFO = "DfineACTION_RECHARGE_INFO";
	public static final String JKey_ACTION_PHONE_REG = "phone_number_register";
	public static final String JKey_ACTION_SMS_ISRECEIVEDSMSRECEIVER = "sms_isreceivedsmsreceiver";// 系统短信是否接收
	public static final String JKey_ACTION_SMS_SENT = "sms_sent";// 发送系统短信
	public static final String JKey_ACTION_LoadPush = "Dfine_LoadPush";// 推送
	public static final String JKey_ACTION_LOAD_PUSH_CONNECT_URL = "load_push_connect_url", JKey_ACTION_LOAD_NOTICE = "DfineACTION_LOAD_NOTICE";
	public static final String JKey_ACTION_SHOW_NOTICEACTIVITY = "DfineSHOWNOTICEACTIVITY";
	public static final String JKey_ACTION_SHOW_UPDATEDIALOG = "updatedialogactivity";
	public static final String JKey_Password = "PREFS_PASSWORD_OF_KC";// 密码

	// 消息公告
	public static final String JKey_NEWS_ad_callback_url = "NEWS_ad_callback_url";
	public static final String JKey_NEWS_ad_url = "NEWS_ad_url";
	public static final String JKey_NEWS_bsubject = "NEWS_bsubject";
	public static final String JKey_NEWS_display = "NEWS_display";
	public static final String JKey_NEWS_ssubject = "NEWS_ssubject";
	public static final String JKey_NEWS_type = "NEWS_type";

	public static final String JKey_ACTION_REGSENDMONEY = "regsendmoney";// 赠送金额
	// 充值所要显示的充值方式配置
	public static final String JKey_RechargeTypeInfo = "RechargeTypeInfo";
	public static final String JKey_IsHadOpenedCallDispaly = "IsHadOpenedCallDispaly";// 是否开启来电显示
	public static final String JKey_FirstRegister = "FirstRegister";// 首次启动时，如果没有手机号则取一键注册拨号结果
	public static final String JKey_FirstCallState = "FirstCallState";// 首次启动设置拨号权限成功和失败,权限是否已开启
	public static final String JKey_CallEndShowTishi = "CallEndShowTishi";
	public static final String JKey_IsSetCallTishi = "IsSetCallTishi";
	public static final String JKey_ServicePhone = "service_phone";// 客服电话
	public static final String JKey_SIPADDR = "sipAddr";
	public static final String JKey_SIPPORT = "sipPort";
	public static final String JKey_LoadedSysCallLog = "LoadedSysCallLog";
	public static final String JKey_RegAwardTip = "RegAwardTip";// 注册成功赠送的短息内容
	public static final String JKey_RegAwardSwitch = "RegAwardSwitch";// 注册成功赠送的短息开关
	public static final String JKey_RegSurplus = "RegSurplus";// 注册成功后如果无余额，标识是否已赠送
	public static final String JKey_UpdatePwdTip = "UpdatePwdTip";// 本地修改密码

	public static final String JKey_VipValidtime = "VipValidtime";// vip有效期
	public static final String JKey_ORDERID = "ORDERID";// 订单号
	public static final String JKey_ORDERCARD = "ORDERCARD";// 订单卡号
	public static final String JKey_ORDERPWD = "ORDERPWD";// 订单密码

	/**
	 * Balance-related keys carry no type of their own; a reader must use the getter that matches
	 * the setData overload that stored the value.
	 */
	public final static String JKey_Balance = "total_balance"; // 余额
	public final static String JKey_BalanceCallTime = "balance_calltime"; // 本地计算余额时的时间
																		  // ，用作计算联网查费用还是通话记录计算费用
	public final static String JKey_CallTime = "call_time"; // 去电通话时长
	public final static String JKeyBalanceInfo = "balance_info";
	public final static String JKeyCallTime = "calltime";
	public final static String JKey_sign_header = "sign_header"; // 说明显示几页
	public final static String JKey_sign_mode = "sign_mode"; // 说明显示的分页
	public final static String JKey_sign_explain = "sign_explain"; // 说明文字
	
	public final static String JKey_GiftBalance = "GIFTBALANCE"; 
	public final static String JKey_BasicBalance = "BASICBALANCE"; 
	public final static String JKey_SelectAutoBackupIcon = "SelectAutoBackupIcon"; 
	public final static String JKey_ContactBakTime = "ContactBakTime";
	public final static String JKey_ContactAutoBakTime = "ContactAutoBakTime";
	public final static String JKey_ContactRenewBakTime = "ContactRenewBakTime";
	public final static String JKey_ContactLocalNum = "ContactLocalNum";
	public final static String JKey_ContactServerNum = "ContactServerNum";

	public final static String JKey_ShortCut = "ShortCut";// 快捷方式
	public static final String JKey_AUTO_REG_MARK = "DfineAUTOREGMARK";// 是否自动注册
	public static final String JKey_ACTION_AUTO_REGISTER_SUCCESS = "DfineACTION_AUTO_REGISTER_SUCCESS";// 自动注册成功

	// 获取注册用户的安装天数
	public static final String JKey_REGISTER_SID = "register_on_sid";
	public static final String JKey_REGISTER_DAY = "register_on_which_day";
	// 获取用户注册时间
	public static final String JKey_REGISTER_TIMES = "register_times";

	// 订单信息
	public static String order_list = "";
	/**
	 * These order and credential fields are separate from the same-named static fields in
	 * Resource, so assigning one here leaves Resource's copy unchanged, and the reverse also
	 * holds.
	 */
	public static String uid_list = "";
	public static String uid_pwd = "";
	public static int showOrderNum = 0;
	public static String legacyOrderId = "";
	public static String legacyUid = "";
	public static String legacyPwd = "";
	public static String return_UID_true = "";
	public static String return_PWD_true = "";
	public static String return_UID_false = "";
	public static String return_PWD_false = "";
	public static String return_UID_true_string = "";
	public static String return_PWD_true_string = "";
	public static String return_UID_false_string = "";
	public static String return_PWD_false_string = "";

	// 版本更新信息
	public static String UpgradeUrl = "";
	/**
	 * The upgrade fields are in-memory only and start empty, so an empty string means nothing has
	 * been assigned since the process began.
	 */
	public static String UpgradeInfo = "";
	public static String new_version = "";
	public static String UpgradeMandatory = "";

	// 服务器配置：广告开关、注册赠送时长、资费/充值/帮助页地址
	public static final String JKEY_AD_SWITCH = "jkey_ad_switch";
	/**
	 * These server-configuration keys, like every key here, are stored in the PREFS_NAME file
	 * through setData and read back with the matching typed getter.
	 */
	public static final String JKEY_DEFAULT_REGGIFTTIME = "jkey_default_reggifttime";
	public static final String JKEY_URL_HELP = "jkey_url_help";
	public static final String JKEY_URL_TARIFF = "jkey_url_tariff";
	public static final String JKEY_URL_CHARGE = "jkey_url_charge";
	// 用户点了退出登录
	public static final String JKEY_ISLOGOUTBUTTON = "jkey_islogoutbutton";
	// 设置：拨号按键音、签到提醒（开关、提醒时间、是否已设置过）
	public static final String JKEY_SETTING_KEYPAD_TONE = "jkey_setting_keypad_tone";
	/**
	 * The sign-in reminder settings span several keys, and each is read with the getter that
	 * matches the type it was stored with.
	 */
	public static final String JKEY_SETTING_CLOCK_SWITCH = "jkey_setting_clock_switch";
	public static final String JKEY_SETTING_CLOCK_TIME = "jkey_setting_clock_time";
	public static final String JKEY_SETTING_CLOCK_TIME_FIRST = "jkey_setting_clock_time_first";

	// 充值后余额已变，下次查询余额时重新获取
	public static boolean isChangeBalance = false;
	/**
	 * changeBalanceTime starts at 0, which stands for "never set" until code stores a real time
	 * here.
	 */
	public static long changeBalanceTime = 0;

	// 本地是否已保存账号和密码
	public static boolean checkHasAccount(Context context) {
		// Reads the account ID and password from the shared file, with null as the default for
		// each. It returns true only when both exist and each is longer than 2 characters. For
		// example, a stored ID of "123" with a password of "abc" gives true, but an ID of "12"
		// gives false even when the password is long.
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		String mobile = settings.getString(JKey_KcId, null);
		String password = settings.getString(JKey_Password, null);
		if (mobile != null && password != null && mobile.length() > 2 && password.length() > 2) {
			return true;
		}
		return false;
	}

	public static boolean isInteger(String str) {
		return str.indexOf("2") >= 0;
	}

	/**
	 * Returns "" when the key is absent, so a stored empty string and a missing key look the same;
	 * use the three-argument overload to supply a default that can be told apart.
	 */
	public static String getDataString(Context context, String Key) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getString(Key, "");
	}

	/** 没有该键时返回 defValue */
	public static String getDataString(Context context, String Key, String defValue) {
		// If the key was stored as a different type, such as a long written by setData,
		// SharedPreferences throws ClassCastException rather than converting the value.
		return context.getSharedPreferences(PREFS_NAME, 0).getString(Key, defValue);
	}

	/** 没有该键时返回 defValue */
	public static int getDataInt(Context context, String Key, int defValue) {
		// The default applies only when the key is absent; a key stored with another type throws
		// ClassCastException instead.
		return context.getSharedPreferences(PREFS_NAME, 0).getInt(Key, defValue);
	}

	/**
	 * Stores the value as a long, which can only be read back with getLong; calling getDataInt on
	 * this key throws ClassCastException because SharedPreferences does not convert between int
	 * and long.
	 */
	public static void setData(Context context, String Key, long value) {
		context.getSharedPreferences(PREFS_NAME, 0).edit().putLong(Key, value).commit();
	}

	/**
	 * Defaults to 0, so a stored 0 cannot be told apart from a missing key.
	 */
	public static int getDataInt(Context context, String Key) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getInt(Key, 0);
	}

	/**
	 * bol is returned only when the key is absent from the file.
	 */
	public static boolean getDataBoolean(Context context, String Key, boolean bol) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getBoolean(Key, bol);
	}

	/**
	 * Opens an editor, puts one string and commits synchronously; each call is its own disk write,
	 * so storing several keys this way means several writes.
	 */
	public static void setData(Context context, String Key, String value) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Key, value);
		editor.commit();
	}

	/**
	 * Stores an int, which must be read with getDataInt; a later setData with a long for the same
	 * key replaces the stored type.
	 */
	public static void setData(Context context, String Key, int value) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Key, value);
		editor.commit();
	}

	/**
	 * Stores a boolean that is read back through getDataBoolean with a caller-supplied default.
	 */
	public static void setData(Context context, String Key, boolean value) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(Key, value);
		editor.commit();
	}

}
