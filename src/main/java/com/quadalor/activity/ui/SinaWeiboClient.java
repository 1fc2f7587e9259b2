package com.quadalor.activity.ui;

import com.quadalor.weibo.WeiboShareHelper;
import com.quadalor.weibo.api.ShareException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a status to Sina Weibo with the stored Sina token (statuses/update). The result goes back
 * to the share screen on its UI thread: ShareCompleteRunnable on success, BindResultRunner when
 * Sina refuses the token or the post (the binding hint is set so the user binds again).
 */
final class SinaWeiboClient {
	/** The Sina API address; a setting, so runs can point it elsewhere. */
	static String updateUrl = "https://api.weibo.com/2/statuses/update.json";

	final void share(String content, KcSigninDialog dialog) throws IOException, ShareException {
		String body = "access_token=" + URLEncoder.encode(WeiboShareHelper.getInstance().getToken("sina"), "UTF-8")
				+ "&status=" + URLEncoder.encode(content, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; in != null && (n = in.read(buf)) != -1;) {
				reply.write(buf, 0, n);
			}
			if (code < 400 && !reply.toString("UTF-8").contains("\"error_code\"")) {
				dialog.runOnUiThread(new ShareCompleteRunnable(dialog));
				return;
			}
		} finally {
			conn.disconnect();
		}
		ShareException refused = new ShareException("sina");
		dialog.runOnUiThread(new BindResultRunner(dialog, refused));
		throw refused;
	}
}
