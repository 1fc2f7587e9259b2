package com.quadalor.weibo.api;

/**
 * A refused Sina share: the error text (or the service's name) and Sina's numeric code (-1 when
 * there is none).
 */
public class ShareException extends Exception {
	private final String error;
	private final int errorCode;

	/** An error without a code: the share screen's Sina client names the refusing service. */
	public ShareException(String error) {
		this(error, -1);
	}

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
