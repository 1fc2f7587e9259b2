package com.quadalor.weibo.tencentutil;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * HTTP client of the share services: GET with the parameters in the query, POST as a form, or as
 * multipart when "pic" names an existing file (the picture of add_pic). Returns the reply's text.
 */
public final class TencentHttpClient {
	private static TencentHttpClient instance;

	private TencentHttpClient() {
	}

	public static TencentHttpClient getInstance() {
		if (instance == null) {
			instance = new TencentHttpClient();
		}
		return instance;
	}

	/**
	 * A 404 throws FileNotFoundException; another error status gives its body (the services send
	 * their error JSON with it), or IOException when there is none.
	 */
	public String sendRequest(String url, String method, Bundle params) throws IOException {
		String query = encode(params);
		boolean post = "POST".equals(method);
		if (!post && query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			try {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(post ? "POST" : "GET");
		if (post) {
			conn.setDoOutput(true);
			File pic = params == null || params.getString("pic") == null ? null : new File(params.getString("pic"));
			byte[] body;
			if (pic != null && pic.isFile()) {
				String boundary = "----share" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body = multipart(params, pic, boundary);
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body = query.getBytes("UTF-8");
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int code = conn.getResponseCode();
		if (code == 404) {
			throw new FileNotFoundException(url);
		}
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + code + " " + url);
		}
		try {
			return new String(readAll(in), "UTF-8");
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/** k=v&k=v, URL-encoded. */
	private static String encode(Bundle params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value.toString(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static byte[] multipart(Bundle params, File pic, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value == null || key.equals("pic")) {
				continue;
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
					+ value + "\r\n").getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\""
				+ pic.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(pic);
		try {
			out.write(readAll(in));
		} finally {
			in.close();
		}
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
