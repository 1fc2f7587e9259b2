package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelvivex.AppConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;

/**
 * 用户点击行为的本地记录（user_action 表），由 KcUtil.uploadActions 上报，上报成功后清除
 */
public class KcAction {

	public static final String TABLE_NAME = "user_action";

	private static Uri uri() {
		return Uri.parse("content://" + AppConfig.providerAuthority + "/" + TABLE_NAME);
	}

	/** 记下一次行为：行为编号、取值、时间（秒）、结果 */
	public static void insertAction(int actionId, String value, String time, String result, Context context) {
		ContentValues values = new ContentValues();
		values.put("action_id", actionId);
		values.put("action_value", value);
		values.put("action_time", time);
		values.put("action_result", result);
		context.getContentResolver().insert(uri(), values);
	}

	/** 全部记录，JSON 数组文本 [{id, type, time, value}] */
	public static String getActionInfo(Context context) {
		JSONArray actions = new JSONArray();
		Cursor cursor = context.getContentResolver().query(uri(), null, null, null, "_id");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					JSONObject action = new JSONObject();
					action.put("id", cursor.getInt(cursor.getColumnIndex("action_id")));
					action.put("type", cursor.getString(cursor.getColumnIndex("action_value")));
					action.put("time", cursor.getString(cursor.getColumnIndex("action_time")));
					action.put("value", cursor.getString(cursor.getColumnIndex("action_result")));
					actions.put(action);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return actions.toString();
	}

	public static void deleteActionInfo(Context context) {
		context.getContentResolver().delete(uri(), null, null);
	}
}
