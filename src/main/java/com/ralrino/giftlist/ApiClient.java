package com.ralrino.giftlist;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The gift list's server client. Each call posts json=1 and p, the request's fields and the
 * phone's "bp" as JSON, and reads the reply {"code", "msg", "apps":[..]}. An empty reply gives
 * code 201001 and one that does not parse 101001.
 */
public class ApiClient {

	/**
	 * The server's address; no address of it is known, so this is a setting.
	 */
	public static String baseUrl = "http://api.example";

	final Context context;

	ApiClient(Context context) {
		this.context = context;
	}

	public AppList queryCache(Context context, String key) throws JSONException {
		return query(1, key, null);
	}

	public AppList queryLatest(Context context, String lastId) throws JSONException {
		return query(2, lastId, null);
	}

	public AppList queryHistory(Context context, String beforeId) throws JSONException {
		return query(3, beforeId, null);
	}

	public AppList queryByPair(Context context, String channel, String packageName) throws JSONException {
		return query(4, channel, packageName);
	}

	public AppList queryByKey(Context context, String key) throws JSONException {
		return query(5, key, null);
	}

	public AppList queryByName(Context context, String name) throws JSONException {
		return query(6, name, null);
	}

	public AppList queryAll(Context context) throws JSONException {
		return query(7, null, null);
	}

	/**
	 * Sends the logs as "datas":[{gameid, clickstatus, sendtype, rptkey}].
	 */
	public AppList reportClicks(Context context, List logs) throws JSONException {
		JSONArray datas = new JSONArray();
		for(Object o : logs) {
			ClickLog log = (ClickLog) o;
			datas.put(new JSONObject().put("gameid", log.getAdId()).put("clickstatus", log.getClickStatus())
					.put("sendtype", String.valueOf(log.getSendTag())).put("rptkey", log.getRptKey()));
		}
		return request("/giftlist/rpt/clickRpt.do", new JSONObject().put("datas", datas));
	}

	private AppList query(int type, String key, String name) throws JSONException {
		return request("/giftlist/list.do", new JSONObject().put("querytype", String.valueOf(type))
				.put("key", key).put("name", name));
	}

	private AppList request(String path, JSONObject fields) throws JSONException {
		JSONObject bp = new JSONObject();
		bp.put("apppackname", context.getPackageName());
		bp.put("osv", Build.VERSION.RELEASE);
		bp.put("ua", Build.MODEL);
		fields.put("bp", bp);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("json", "1");
		values.put("p", fields.toString());
		return parse(HttpFetcher.fetch(baseUrl + path, values));
	}

	private AppList parse(String text) {
		AppList list = new AppList();
		if(text == null || text.length() == 0) {
			list.setCode("201001");
			return list;
		}
		try {
			JSONObject json = new JSONObject(text);
			list.setCode(json.getString("code"));
			list.setMessage(json.optString("msg"));
			List<GameInfo> items = new ArrayList<GameInfo>();
			JSONArray apps = json.optJSONArray("apps");
			for(int i = 0; apps != null && i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				GameInfo game = new GameInfo();
				game.setGameName(app.optString("gameid"));
				game.setName(app.optString("appname"));
				game.setIconUrl(app.optString("appicon"));
				game.setPackageName(app.optString("apppackagename"));
				game.setDownloadUrl(app.optString("applink"));
				game.setSize(app.optString("appsize"));
				game.setScore(app.optString("score"));
				game.setRptKey(app.optString("rptkey"));
				items.add(game);
			}
			list.setItems(items);
		} catch(JSONException e) {
			list.setCode("101001");
		}
		return list;
	}
}
