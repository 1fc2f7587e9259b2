/*
 * Performs one HTTP request off the calling thread through the TencentHttpClient singleton. It
 * then routes the body, or the exception, to the HttpResponseHandler on this worker thread.
 */
package com.quadalor.weibo.tencentutil;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 发送请求的线程
 *
 */
final class RequestThread extends Thread {
	final RequestDispatcher owner;
	private final String url;
	private final String method;
	private final Bundle params;
	private final HttpResponseHandler callback;

	RequestThread(RequestDispatcher requestDispatcher, String url,
			String method, Bundle params, HttpResponseHandler listener) {
		owner = requestDispatcher;
		this.url = url;
		this.method = method;
		this.params = params;
		this.callback = listener;
	}

	@Override
	public final void run() {
		try {
			String response = TencentHttpClient.getInstance().sendRequest(url,
					method, params);
			callback.onResponse(response);
		} catch (FileNotFoundException e) {
			callback.onFileNotFound(e);
		} catch (IOException e) {
			callback.onNetworkError(e);
		}
	}

}
