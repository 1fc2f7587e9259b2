package com.jalmetix.v200;

/**
 * One report to the shop's server: a callback on shown lists (type, flag, ad id, app ids joined by
 * ";", position) or a share session (session id, status, app id).
 */
public class AppSettings {
	private String callbackType = "";
	private String callbackFlag = "";
	private String adId = "";
	private String appIdentifiers = "";
	private String position = "";
	private String sessionId = "";
	private String status = "";

	public void setCallbackType(String callbackType) {
		this.callbackType = callbackType;
	}

	public void setCallbackFlag(String callbackFlag) {
		this.callbackFlag = callbackFlag;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAppIdentifiers(String appIdentifiers) {
		this.appIdentifiers = appIdentifiers;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** the report as form parameters */
	public String toQuery() {
		return "type=" + StringUtils.encode(callbackType) + "&flag=" + StringUtils.encode(callbackFlag)
				+ "&adId=" + StringUtils.encode(adId) + "&ids=" + StringUtils.encode(appIdentifiers)
				+ "&position=" + StringUtils.encode(position) + "&sid=" + StringUtils.encode(sessionId)
				+ "&status=" + StringUtils.encode(status);
	}
}
