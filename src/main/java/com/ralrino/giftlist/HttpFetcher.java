package com.ralrino.giftlist;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts a form to the gift list's server and returns the reply's text.
 */
public class HttpFetcher {

	/**
	 * Returns null when the server cannot be reached or answers with an error status.
	 */
	public static String fetch(String url, Map params) {
		try {
			StringBuffer form = new StringBuffer();
			Iterator it = params.entrySet().iterator();
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if(form.length() > 0) form.append("&");
				form.append(entry.getKey()).append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoOutput(true);
			OutputStream out = null;
			InputStream in = null;
			try {
			out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			while((len = in.read(buff)) != -1) {
				body.write(buff, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
			} finally {
				if(out != null) try { out.close(); } catch(Exception ignored) {}
				if(in != null) try { in.close(); } catch(Exception ignored) {}
				conn.disconnect();
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
