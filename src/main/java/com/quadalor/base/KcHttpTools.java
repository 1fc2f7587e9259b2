package com.quadalor.base;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pelvivex.AppConfig;
import com.quadalor.json.me.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问业务服务器：当前接入点（地址、端口）与 GET / POST 请求，应答按 JSON 解析
 */
public final class KcHttpTools {

	private static KcHttpTools instance;

	private String uri_prefix = AppConfig.defaultUriPrefix;
	private String uri_port = AppConfig.defaultUriPort;

	public static synchronized KcHttpTools getInstance(Context context) {
		if (instance == null) {
			instance = new KcHttpTools();
		}
		return instance;
	}

	public String getUri_prefix() {
		return uri_prefix;
	}

	public void setUri_prefix(String prefix) {
		uri_prefix = prefix;
	}

	public String getUri_port() {
		return uri_port;
	}

	public void setUri_port(String port) {
		uri_port = port;
	}

	/** 应答不是 JSON 或请求失败时返回 null */
	public JSONObject doGetMethod(String url, boolean wifi) {
		return request(url, null, "utf-8", wifi);
	}

	public JSONObject sendPostRequest(String url, String body, String charset, boolean wifi) {
		return request(url, body, charset, wifi);
	}

	private static JSONObject request(String url, String body, String charset, boolean wifi) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(wifi ? 10000 : 20000);
			conn.setReadTimeout(wifi ? 15000 : 30000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(charset));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(new String(data.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			CustomLog.i("KcHttpTools", "request failed " + url + " : " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 手机里的联系人数 */
	public static int getContactsCount(Context context) {
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID }, null, null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
