/*
 * Downloads a URL into the target file on its own thread with a plain GET, copying the response in
 * 1024-byte chunks. Any exception is printed and dropped, so the caller gets no signal and the
 * file may be left partly written.
 */
package com.ralrino.giftlist;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloadThread extends Thread {

	final GameUtils parent;
	final String url;
	final File target;
	
	FileDownloadThread(GameUtils parent, String url, File target) {
		
		this.parent = parent;
		this.url = url;
		this.target = target;
		
	}
	
	@Override
	public void run() {
		
		super.run();
		
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream out = null;
		try {

	    	conn = (HttpURLConnection) ((new URL(url).openConnection()));
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", "jzad_sdk_android");
			// Connect and read each give up after 30 seconds, so a stalled server ends the thread
			// through the catch below.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);

			is = conn.getInputStream();
			out = new FileOutputStream(target);

			byte[] buff = new byte[1024];
			int len = 0;
			while((len = is.read(buff, 0, buff.length)) != -1) {
				out.write(buff, 0, len);
			}
			// Closed here on success and again in finally; a second close on a FileOutputStream
			// has no effect.
			out.close();
			
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		
	}
	
	/**
	 * Closes a stream if there is one and prints any IOException instead of throwing it, so the
	 * finally block can go on to the next resource.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
