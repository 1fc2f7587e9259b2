/*
 * Holds process-wide static state and constants: TCP socket settings, message and result field
 * names, screen metrics, network and proxy flags, recharge amounts, contact lists, and numeric
 * action IDs. Every mutable field is static, so all code in the process reads and writes the same
 * values. Only appendJsonAction writes to the shared JSON array, adding one object per call. The
 * remaining helpers are pure functions on strings: trimming a phone number to its last 11
 * characters, checking whether a given time has passed, and reducing a name to an uppercase index
 * letter or "#".
 */
package com.quadalor.base;

import com.quadalor.item.KcContactItem;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Resource {

	public static final byte VER_SOCKET = 0x10; // 客户端TCP版本号
	public static final String Tcp_key = "YOUR_TCP_KEY"; // 跟客户端tcp通讯的KEY

	public final static long PING_TIME = 300000; // ping应答包的时间间隔
	public final static String EXCEPTION_EPIPE = "EPIPE";
	public static int jj = 1;

	/***************** 消息ID ********************/

	public static String msg_id = "msg_id";
	/**
	 * Each of these message field names holds a string equal to its own name, and since none is
	 * final, any code can reassign it.
	 */
	public static String display_type = "display_type";
	public static String title = "title";
	public static String content = "content";
	public static String button_text = "button_text";
	public static String redirect_type = "redirect_type";
	public static String redirect_target = "redirect_target";

	/*******************************/

	/***************** Socket 日志ID ********************/
	public final static byte LOG_ID_SOCKET = 0X1; // LOG id

	/***************** 模块号 ********************/

	public static final byte TIME_FUNECTGION_ONE = 0x1; // socket私有模块号
	/**
	 * The module numbers are byte constants whose meaning comes only from their comments.
	 */
	public static final byte TIME_FUNECTGION_TWO = 0x2; // socket私有模块号
	public static final byte TIME_FUNECTGION_THREE = 0x3; // socket私有模块号
	public static final byte TIME_FUNECTGION_FOUR = 0x4; // socket私有模块号
	public static final byte LORD_FUNECTGION_ZERO = 0x0; // 现场模块号
	public static final byte LORD_FUNECTGION_SIX = 0x6; // 现场模块号

	public static String SOCKET_HOST = "192.168.1.177";
	/**
	 * The socket host and port are non-final defaults, so any code can replace them before they
	 * are read.
	 */
	public static int SOCKET_PORT = 18866;// 端口

	public static String CURRENT_USER_NUM_TCP = ""; // 查询完TCP相关产品ID后，当前登录用户手机号
	/**
	 * PING_COUNT and Sleep_TIME start at 0 and change only when some code assigns them.
	 */
	public static long PING_COUNT = 0;// 心跳计数
	public static long Sleep_TIME = 0; // tcp睡眠时间

	public static boolean tcpAlarm = false;
	public static String dialPhoneNumber = "";
	/***************** Call State ********************/
	public static int phonecalltype = 0;// 默认值
	public static String msgBodyId = "1";
	public static boolean defaultWifi = true;
	public static boolean defaultAPNIsCmwap = true;
	public static boolean is3Gwap = false;// 是否正在用移动3G上网
	public static boolean bTest = false;

	/**
	 * The six preset recharge amounts are mutable ints that hold these defaults until they are
	 * reassigned.
	 */
	public static int recharge_selectmoney1 = 500;
	public static int recharge_selectmoney2 = 300;
	public static int recharge_selectmoney3 = 100;
	public static int recharge_selectmoney4 = 100;
	public static int recharge_selectmoney5 = 90;
	public static int recharge_selectmoney6 = 90;
	
	/**
	 * The recharge_money fields start at 0, and their matching _time strings start empty.
	 */
	public static int  recharge_money1=0;
	public static int  recharge_money2=0;
	public static int  recharge_money3=0;	
	public static int  recharge_money4=0;
	public static int  recharge_money5=0;		
	public static int  recharge_money6=0;	
	public static String recharge_money1_time = "";
	public static String recharge_money2_time = "";
	public static String recharge_money3_time = "";
	public static String recharge_money4_time = "";
	public static String recharge_money5_time = "";
	public static String recharge_money6_time = "";
	
	/**
	 * These are fixed key names for result, reason, message and exception fields.
	 */
	public final static String RESULT = "result";
	public final static String REASON = "reason";
	public final static String MSG = "msg";
	public final static String EXCEPTION = "Exception";

	/***************** displayHW ********************/
	public static final int DENSITY_LDPI = 0;
	/**
	 * The density levels run 0 for LDPI, 1 for MDPI and 2 for HDPI, so screenDensity's default of
	 * 2 equals DENSITY_HDPI.
	 */
	public static final int DENSITY_MDPI = 1;
	public static final int DENSITY_HDPI = 2;
	public static int nDisplayWidth = 0;// 屏幕分辨率的宽
	public static int nDisplayHeight = 0;// 屏幕分辨率的高
	public static int screenDensity = 2;
	/**
	 * TEXT_SIZE_SMALL and TEXT_SIZE_LARGE have no initializer, so they read as 0 until assigned,
	 * while TEXT_SIZE_DEFAULT starts at 18.
	 */
	public static int TEXT_SIZE_SMALL;
	public static int TEXT_SIZE_LARGE;
	public static String mobilesid = "";
	public static int TEXT_SIZE_DEFAULT = 18;
	public static boolean bWifiConnected = false;
	public static boolean isProxy = false;// wifi是否设置了代理
	public static String proxyHost = "";// 代理地址
	/**
	 * A proxyPort of -1 together with isProxy false means no proxy is recorded.
	 */
	public static int proxyPort = -1;// 代理端口
	/***************** displayHW ********************/
	public static final String PREFS_NAME1 = "REGISTER_TIMES_FILE"; // 应用配置信息
	public static String ICONVIPDATE = "";// 会员提示

	public static String loginmsg = "";
	public static String needshownotices = "yes";
	public static String update_info = "";// 更新信息
	public static String RupdateUrl = ""; // 更新url
	public static String GnumberAddress = ""; // 手机归属地
	public static String SMSSERVICESPHONE = "";


	public static String inComingPhoneNumber = "";// 来电号码
	public static String validity = "";// 更改Vip 有效期更新
	public static String PREFS_NAME_FAVOURABLE_INFO = "PREFS_FAVOURABLE_INFO";
	public static String PREFS_NAME_PAY_INFO = "PREFS_PAY_INFO";

	/************************** 联系人变量 ******************************/

	public static ArrayList<KcContactItem> CONTACTIONFOLIST = new ArrayList<KcContactItem>();
	/**
	 * This field holds the same text as KcUserConfig.BACKUP_CONTACTS, but unlike that constant it
	 * is not final.
	 */
	public static String BACKUP_CONTACTS = "BACKUP_CONTACTS";
	public static String UserDialSettingValue = "UserDialSettingValue";
	/**
	 * The search lists are single shared instances, so a change made through one reference shows
	 * up everywhere the list is read.
	 */
	public static List<KcContactItem> SEARCH_LIST = new ArrayList<KcContactItem>(); // 联系人查询用的list
	public static List<KcContactItem> SEARCH_LIST_Select = new ArrayList<KcContactItem>();
	public static String model = "";
	public static String relesase = "";

	/**
	 * These order and credential fields are independent of KcUserConfig's same-named fields; the
	 * two sets are never linked in the shown code.
	 */
	public static String order_list="";
	public static String uid_list="";
	public static String uid_pwd="";
	
	public static int showOrderNum=0;
	
	public static  String legacyOrderId="";
	public static  String legacyUid="";
	public static  String legacyPwd="";
	
	public static String return_UID_true="";
	public static String return_PWD_true="";
	
	public static String return_UID_false="";
	public static String return_PWD_false="";
	
	public static String return_UID_true_string="";
	public static String return_PWD_true_string="";	
	public static String return_UID_false_string="";
	public static String return_PWD_false_string="";
	public static int server_num=0;
	
	/**
	 * appendJsonAction only ever adds to this array; nothing in this class removes entries or
	 * replaces the array.
	 */
	public static JSONArray allJsonArrayObject = new JSONArray(); // 接口调用记录
	public static List<KcContactItem> allContactsList = new ArrayList<KcContactItem>(); // 所有联系人
	public static List<String> allContactsPhone = new ArrayList<String>(); // 所有号码

	public static String sign_header = "";// 说明显示几页
	public static String sign_explain = "";// 说明文字
	public static String sign_mode = "";// 按优惠排序 打折按钮

	public static String contacts_type = "anto"; //anto 为自动备份   renew为重新备份  backup为覆盖备份并且显示进度条

	/**
	 * Builds one object of the form {"A": actionId, "T": time} and appends it to
	 * allJsonArrayObject. For example, appendJsonAction(1021, t) adds {"A":1021,"T":t}. A
	 * JSONException is caught and printed, so in that case no entry is added and the caller is not
	 * told.
	 */
	public static void appendJsonAction(int actionId, long time) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("A", actionId);
			jsonObject.put("T", time);
			allJsonArrayObject.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each action constant's value equals the number in its name, and any of them can be passed as
	 * the actionId of appendJsonAction.
	 */
	public static final int action_1001 = 1001; // 96号码 登陆接口
	public static final int action_1002 = 1002; // 96号码 注册接口
	public static final int action_1011 = 1011; // 提交反馈意见
	public static final int action_1012 = 1012; // 提交短信发送结果
	public static final int action_1021 = 1021; // 查询余额
	public static final int action_1026 = 1026; // tcp --8083设置外呼权限接口
	public static final int action_2135 = 2135; // 用户上报接口
	public static final int action_1027 = 1027; // 上报打开网页
	public static final int action_1028 = 1028; // 上报呼叫概况接口
	public static final int action_1041 = 1041; // 查询可购可用套餐
	public static final int action_1051 = 1051; // 购买套餐
	public static final int action_1061 = 1061; // 查询通话记录
	public static final int action_1062 = 1062; // tcp--查询通话记录--8076
	public static final int action_1071 = 1071; // 查询已购套餐
	public static final int action_1073 = 1073; // 续费提醒 TCP
	public static final int action_1081 = 1081; // 版本更新
	public static final int action_1083 = 1083; // 版本更新 用tcp
	public static final int action_1091 = 1091; // 获取当前时间
	public static final int action_1093 = 1093; // push初始化
	public static final int action_1101 = 1101; // 手动充值
	public static final int action_1111 = 1111; // 获取脉搏
	public static final int action_1121 = 1121; // 通知中心 后台取
	public static final int action_1122 = 1122; // socket 9070获取客户端短信未读消息
	public static final int action_1123 = 1123; // socket 9072 上报客户端短信回执
	public static final int action_1134 = 1134; // tcp 查询主邀请信息
	public static final int action_1146 = 1146; // 查询来电代接
	public static final int action_2003 = 2003; // 通讯
	public static final int action_2013 = 2013; // 通讯
	public static final int action_2063 = 2063; // 通讯
	public static final int action_2072 = 2072; // 通讯
	public static final int action_2084 = 2084; // 通讯
	public static final int action_2085 = 2085; // 通讯
	public static final int action_2092 = 2092; // 通讯
	public static final int action_2094 = 2094; // 通讯
	public static final int action_2102 = 2102; // 通讯
	public static final int action_2112 = 2112; // 通讯
	public static final int action_2124 = 2124; // 通讯
	public static final int action_2147 = 2147; // 通讯

	/**
	 * This is a field name, not a preference value: its content equals its own name and it is not
	 * final.
	 */
	public static String ISREADSYSMSGID = "ISREADSYSMSGID";

	/**
	 * Returns null unchanged. Otherwise it removes every hyphen and, if more than 11 characters
	 * remain, keeps only the last 11. For example, a 14-character result loses its first 3
	 * characters, while 11 or fewer characters pass through whole.
	 */
	public static String phoneSubFooter11(String phone) {
		String temp = phone;
		if (temp != null) {
			temp = temp.replace("-", "");
			int len = temp.length();
			if (len > 11) {
				temp = temp.substring(len - 11);
			}
		}
		return temp;
	}

	/**
	 * 比较时间 参数为 2013-12-12 12:12:12的任意一个格式 返参： true 结束时间已过
	 * */

	public static boolean convertDate(String endtime) { // String endtime 服务器时间
		// The pattern expects a full date and time down to seconds in endtime, and parsing uses
		// the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current time is formatted and then parsed back, which drops its milliseconds so both
		// sides are compared at whole-second precision.
		String sysdate = sdf.format(new Date(System.currentTimeMillis()));
		Date start = null;
		Date end = null;
		try {
			start = sdf.parse(sysdate);
			end = sdf.parse(endtime);
		} catch (Exception e) {
		}
		// The deprecated Date getters return local-time fields, with years as offsets from 1900;
		// the same offset applies to both dates, so comparing them stays consistent.
		int startY = start.getYear();// 时间分割
		int startM = start.getMonth() + 1;
		int startD = start.getDate();
		int startH = start.getHours();
		int startMI = start.getMinutes();
		int startS = start.getSeconds();

		int endY = end.getYear();
		int endM = end.getMonth() + 1;
		int endD = end.getDate();
		int endH = end.getHours();
		int endMI = end.getMinutes();
		int endS = end.getSeconds();

		boolean getResult = false;
		int count = 0;
		// Compares field by field from year down to seconds and stops at the first field that
		// differs. For example, with the same date, hour and minute, a current second of 30
		// against an end second of 20 sets count to 1.
		if (startY != endY) {// 从年到秒逐级判断大小
			count = startY > endY ? 1 : 0;
		} else if (startM != endM) {
			count = startM > endM ? 1 : 0;
		} else if (startD != endD) {
			count = startD > endD ? 1 : 0;
		} else if (startH != endH) {
			count = startH > endH ? 1 : 0;
		} else if (startMI != endMI) {
			count = startMI > endMI ? 1 : 0;
		} else if (startS > endS) {
			count = 1;
		}
		// The result is true only when the current time is strictly later than endtime; equal
		// times, or an end time in the future, give false.
		if (count == 1) {
			getResult = true;
		}
		return getResult;

	}
	
	  public static String getAlpha(String str) {  
	        // Returns "#" for null, blank, or any input whose first non-space character is not an
	        // ASCII letter.
	        String  sortStr = "#";
	    if (str == null) {
	        return sortStr;
	    }
	    if (str.trim().length() == 0) {
	        return sortStr;
	    }
	        // Takes the first character after trimming, so "  bob" yields 'b'.
	        char  c = str.trim().substring(0, 1).charAt(0);
	        
	        //正则表达式，判断首字母是否是英文字母     
	        Pattern pattern = Pattern.compile("^[A-Za-z]+$");         
	        // The pattern accepts only A–Z and a–z, so a letter such as 'b' becomes "B", while
	        // accented letters, CJK characters and digits all fall back to "#".
	        if (pattern.matcher(c + "").matches()) {
	            sortStr = (c + "").toUpperCase();
	        }            
	        return sortStr;        
	    }

}
