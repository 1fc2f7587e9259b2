package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.pelvivex.AppConfig;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.json.me.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 更多页的应用配置（more_app 表，每个应用一行，带所在分组）。某项带 "新" 标记（update_flag y），
 * 直到用户点开过它的这个版本（记在 userTargetList，保存在设置里）
 */
public class KcMoreApp {

	public static final String TABLE_NAME = "more_app";
	private static final String SEEN_KEY = "jkey_moreapp_seen";

	/** 手机上已安装的应用包名 */
	public static List<String> userAppList = new ArrayList<String>();
	/** 用户点开过的入口：目标 -> 版本 */
	public static Map<String, String> userTargetList = new HashMap<String, String>();

	private static Uri uri() {
		return Uri.parse("content://" + AppConfig.providerAuthority + "/" + TABLE_NAME);
	}

	/** 读入已安装的应用与用户点开过的入口 */
	public static void getUserTarget(Context context) {
		userAppList.clear();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			userAppList.add(info.packageName);
		}
		userTargetList.clear();
		try {
			JSONObject seen = new JSONObject(KcUserConfig.getDataString(context, SEEN_KEY, "{}"));
			for (Iterator keys = seen.keys(); keys.hasNext();) {
				String target = (String) keys.next();
				userTargetList.put(target, seen.getString(target));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 用服务器下发的配置替换原有配置 */
	public static void insertMoreApp(List<KcMoreAppItemList> groups, Context context) {
		context.getContentResolver().delete(uri(), null, null);
		for (KcMoreAppItemList group : groups) {
			for (KcMoreAppItem item : group.getItems()) {
				ContentValues values = new ContentValues();
				values.put("group_id", group.getId());
				values.put("group_img", group.getImage());
				values.put("group_name", group.getName());
				values.put("selected", group.getSelected());
				values.put("name", item.getName());
				values.put("icon", item.getIcon());
				values.put("type", item.getType());
				values.put("target", item.getTarget());
				values.put("down_url", item.getDownloadUrl());
				values.put("pkg_version", item.getVersion());
				values.put("des", item.getDescription());
				values.put("tips", item.getUpdateHint());
				values.put("update_flag", item.getShowTips());
				values.put("tips_type", item.getTipsType());
				context.getContentResolver().insert(uri(), values);
			}
		}
	}

	/** 保存的配置，按分组 */
	public static ArrayList<KcMoreAppItemList> getMoreApp(Context context) {
		ArrayList<KcMoreAppItemList> groups = new ArrayList<KcMoreAppItemList>();
		Cursor c = context.getContentResolver().query(uri(), null, null, null, "_id");
		if (c == null) {
			return groups;
		}
		KcMoreAppItemList group = null;
		while (c.moveToNext()) {
			int groupId = c.getInt(c.getColumnIndex("group_id"));
			if (group == null || group.getId() != groupId) {
				group = new KcMoreAppItemList();
				group.setId(groupId);
				group.setImage(c.getString(c.getColumnIndex("group_img")));
				group.setName(c.getString(c.getColumnIndex("group_name")));
				group.setSelected(c.getString(c.getColumnIndex("selected")));
				groups.add(group);
			}
			group.getItems().add(new KcMoreAppItem(c.getString(c.getColumnIndex("name")),
					c.getString(c.getColumnIndex("icon")), c.getString(c.getColumnIndex("type")),
					c.getString(c.getColumnIndex("target")), c.getString(c.getColumnIndex("down_url")),
					c.getString(c.getColumnIndex("pkg_version")), c.getString(c.getColumnIndex("des")),
					c.getString(c.getColumnIndex("tips")), c.getString(c.getColumnIndex("update_flag")),
					c.getString(c.getColumnIndex("tips_type"))));
		}
		c.close();
		return groups;
	}

	private static void setFlag(Context context, String target, String flag) {
		ContentValues values = new ContentValues();
		values.put("update_flag", flag);
		context.getContentResolver().update(uri(), values, "target = ?", new String[] { target });
	}

	/** 有新的资讯：给该入口加上 "新" 标记 */
	public static void updateInformationMoreApp(Context context, String target) {
		setFlag(context, target, "y");
	}

	/** 用户点开了该入口：记下它的版本，去掉 "新" 标记 */
	public static void updateMoreApp(Context context, String target) {
		String version = "";
		Cursor c = context.getContentResolver().query(uri(), new String[] { "pkg_version" }, "target = ?",
				new String[] { target }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				version = c.getString(0);
			}
			c.close();
		}
		userTargetList.put(target, version);
		try {
			JSONObject seen = new JSONObject(KcUserConfig.getDataString(context, SEEN_KEY, "{}"));
			seen.put(target, version);
			KcUserConfig.setData(context, SEEN_KEY, seen.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		setFlag(context, target, "n");
	}

	/** 底部 "发现" 标签的标记：0 没有新内容，1 显示 "New"，2 显示图标 */
	public static int showNewMoreApp(Context context) {
		int show = 0;
		Cursor c = context.getContentResolver().query(uri(), new String[] { "tips_type" }, "update_flag = ?",
				new String[] { "y" }, null);
		if (c != null) {
			while (c.moveToNext()) {
				if ("1".equals(c.getString(0))) {
					show = 1;
					break;
				}
				show = 2;
			}
			c.close();
		}
		return show;
	}
}
