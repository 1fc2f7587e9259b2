/*
 * Holds a result as a code and message pair of Strings; both start null and stay so until callers
 * set them.
 */
package com.ralrino.giftlist;

public class ResultInfo {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
