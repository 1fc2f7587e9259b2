package com.jalmetix.v200;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's client to its server. Every reply is JSON with a code ("100" is success) and a
 * message; a request that fails answers code "101001", as a server without data would.
 */
public class CommentApi {
	/** the shop server's address (a setting; the tests point it at the stand-in) */
	public static String baseUrl = "http://api.example/jzad/";

	public CommentResponse fetchComments(Context context, AppInfo item, String page) {
		return request("comments", "id=" + StringUtils.encode(item.getId()) + "&page=" + page, false);
	}

	public CommentResponse getDetail(Context context, AppInfo item, String source) {
		return request("detail", "identifier=" + StringUtils.encode(item.getIdentifier()) + "&source="
				+ StringUtils.encode(source), false);
	}

	/** the content is already URL-encoded by the form, so it goes as it is */
	public CommentResponse submitComment(Context context, AppInfo comment) {
		return request("comment", "id=" + StringUtils.encode(comment.getId()) + "&score="
				+ StringUtils.encode(comment.getScore()) + "&content=" + comment.getContent() + "&userName="
				+ StringUtils.encode(comment.getCommenter()) + "&date=" + StringUtils.encode(comment.getCommentTime()), true);
	}

	public CommentResponse search(Context context, String keyword) {
		return request("search", "keyword=" + StringUtils.encode(keyword), false);
	}

	public CommentResponse sendFeedback(Context context, String content) {
		return request("feedback", "content=" + StringUtils.encode(content), true);
	}

	public CommentResponse report(Context context, AppSettings settings) {
		return request("report", settings.toQuery(), true);
	}

	/** an address the server's data names, made absolute */
	public static String resolve(String url) {
		return url == null || url.length() == 0 || url.startsWith("http") ? url : baseUrl + url;
	}

	private CommentResponse request(String path, String form, boolean post) {
		String common = "appid=" + StringUtils.encode(AdRegistry.appid) + "&user="
				+ StringUtils.encode(AdRegistry.username) + "&m=" + StringUtils.encode(AdRegistry.mode) + "&" + form;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path
					+ (post ? "" : "?" + common)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(common.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				return parse(bytes.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			CommentResponse failed = new CommentResponse();
			failed.setCode("101001");
			failed.setMessage("网络请求失败");
			return failed;
		}
	}

	/** a reply as the screens read it; comments carry the reply's totals */
	public static CommentResponse parse(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		CommentResponse response = new CommentResponse();
		response.setJson(text);
		response.setCode(json.optString("code"));
		response.setMessage(json.optString("message"));
		response.setTotalCount(json.optString("totalCount", null));
		response.setAverageScore(json.optString("averageScore", null));
		if (json.has("detail")) {
			response.setDetail(readApp(json.getJSONObject("detail")));
		}
		response.setRecommendList(readApps(json.optJSONArray("recommendList")));
		response.setConcernList(readApps(json.optJSONArray("concernList")));
		response.setAppList(readApps(json.optJSONArray("appList")));
		List<AppInfo> comments = readApps(json.optJSONArray("comments"));
		for (int i = 0; comments != null && i < comments.size(); i++) {
			comments.get(i).setScoreCount(response.getTotalCount());
			comments.get(i).setAverageScore(response.getAverageScore());
		}
		response.setComments(comments);
		return response;
	}

	private static List<AppInfo> readApps(JSONArray array) throws JSONException {
		if (array == null) {
			return null;
		}
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (int i = 0; i < array.length(); i++) {
			apps.add(readApp(array.getJSONObject(i)));
		}
		return apps;
	}

	private static AppInfo readApp(JSONObject o) {
		AppInfo app = new AppInfo();
		app.setId(o.optString("id"));
		app.setIdentifier(o.optString("identifier"));
		app.setAdId(o.optString("adId"));
		app.setPosition(o.optString("position"));
		app.setName(o.optString("name"));
		app.setPackageName(o.optString("packageName"));
		app.setIconUrl(resolve(o.optString("iconUrl")));
		String[] images = o.optString("imageUrls").split("§");
		StringBuffer urls = new StringBuffer();
		for (int i = 0; i < images.length; i++) {
			urls.append(i == 0 ? "" : "§").append(resolve(images[i]));
		}
		app.setImageUrls(urls.toString());
		app.setFileLength(o.optLong("fileLength"));
		app.setDownloads(o.optString("downloads"));
		app.setVersion(o.optString("version"));
		app.setDeveloper(o.optString("developer"));
		app.setDescription(o.optString("description"));
		app.setUpdateTime(o.optString("updateTime"));
		app.setShareLink(o.optString("shareLink"));
		app.setDownloadUrl(resolve(o.optString("downloadUrl")));
		app.setRating(o.optString("rating", "0"));
		app.setRatingCount(o.optString("ratingCount"));
		app.setScore(o.optString("score"));
		app.setContent(o.optString("content"));
		app.setUserName(o.optString("userName"));
		app.setDate(o.optString("date"));
		return app;
	}
}
