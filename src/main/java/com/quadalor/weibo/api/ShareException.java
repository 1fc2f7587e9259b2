package com.quadalor.weibo.api;

/**
 * An error reply of the Sina API to a share: the error text it sent and its numeric code.
 */
public class ShareException extends Exception {
	private final String error;
	private final int errorCode;

	public ShareException(String error, int errorCode) {
		super(error + " (" + errorCode + ")");
		this.error = error;
		this.errorCode = errorCode;
	}

	public String getError() {
		return error;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
