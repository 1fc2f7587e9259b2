/*
 * Receives one HTTP outcome from RequestThread: the response body, a FileNotFoundException, or
 * another IOException.
 */
package com.quadalor.weibo.tencentutil;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract interface HttpResponseHandler {
	public abstract void onResponse(String response);

	public abstract void onNetworkError(IOException e);

	public abstract void onFileNotFound(FileNotFoundException e);
}
