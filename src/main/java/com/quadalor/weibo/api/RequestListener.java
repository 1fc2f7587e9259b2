package com.quadalor.weibo.api;

/**
 * Told how a Sina share ended: the API's reply, or its error. Called on the sharing thread.
 */
public interface RequestListener {
	void onComplete(String response);

	void onError(ShareException e);
}
