package com.quadalor.util;

import com.quadalor.json.me.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时的配置与状态（启动配置、待拨号码、推送服务器地址）
 */
public final class AppConfig {

	/** config.properties 的 moRegister：是否用短信注册 */
	public static String moRegister = "yes";
	/** config.properties 的 needshownotice：是否显示系统公告 */
	public static String needShowNotice = "yes";
	/** 等拨号界面出现后再拨的号码 */
	public static String pendingCallNumber = "";
	/** 拨号搜索时已列出的号码 */
	public static List<String> filteredNumbers = new ArrayList<String>();
	/** 服务器下发的推送地址与端口 */
	public static JSONArray pushIpJsonArr;
	public static JSONArray pushPortJsonArr;
}
