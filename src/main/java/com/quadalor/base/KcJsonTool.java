package com.quadalor.base;

import com.quadalor.json.me.JSONObject;

/**
 * 从 JSON 取值：没有该键（或对象为空）时返回 "" 或 0，数组和对象取回其 JSON 文本
 */
public final class KcJsonTool {

	public static String GetStringFromJSON(JSONObject json, String key) {
		try {
			return json != null && json.has(key) ? json.getString(key) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static int GetIntegerFromJSON(JSONObject json, String key) {
		try {
			return json != null && json.has(key) ? json.getInt(key) : 0;
		} catch (Exception e) {
			return 0;
		}
	}
}
