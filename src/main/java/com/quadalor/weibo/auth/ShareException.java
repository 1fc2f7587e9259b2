package com.quadalor.weibo.auth;

/**
 * An error the Sina authorization page or API sent back: its text and its numeric code, which
 * WeiboShareHelper.handleShareError maps to a message.
 */
public class ShareException extends Exception {
	private final int errorCode;

	public ShareException(String error, int errorCode) {
		super(error);
		this.errorCode = errorCode;
	}

	public int getError() {
		return errorCode;
	}
}
