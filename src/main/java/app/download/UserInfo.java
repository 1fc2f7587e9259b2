package app.download;

import android.content.Context;

/**
 * 盒子的用户信息,保存在 sp_ugbox 中(tid 由首页接口返回后写入)
 */
public final class UserInfo {

	private static String get(Context context, String key) {
		return context.getSharedPreferences("sp_ugbox", Context.MODE_PRIVATE).getString(key, "");
	}

	public static String getUsername(Context context) {
		return get(context, "username");
	}

	public static String getPassword(Context context) {
		return get(context, "pwd");
	}

	public static String getMobile(Context context) {
		return get(context, "mobile");
	}

	public static String getTid(Context context) {
		return get(context, "tid");
	}

	public static String getSessionId(Context context) {
		return get(context, "sessionid");
	}
}
