package com.ralrino.giftlist;

/**
 * One click report. The report threads fill it as type, title and status, while AppDataStore and
 * ApiClient read it as clickStatus, adId and sendTag: each pair is one field.
 */
public class ClickLog {

	private String reqId;
	private String adId;
	private String menuId;
	private String clickType;
	private String clickStatus;
	private String packageName;
	private int sendTag;
	private String recomId;
	private String keyId;
	private String rptKey;
	private String shareId;
	private String shareType;

	public void setType(String type) {
		this.clickStatus = type;
	}
	public void setTitle(String title) {
		this.adId = title;
	}
	public void setStatus(int status) {
		this.sendTag = status;
	}
	public String getReqId() {
		return reqId;
	}
	public void setReqId(String reqId) {
		this.reqId = reqId;
	}
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	public String getClickType() {
		return clickType;
	}
	public void setClickType(String clickType) {
		this.clickType = clickType;
	}
	public String getClickStatus() {
		return clickStatus;
	}
	public void setClickStatus(String clickStatus) {
		this.clickStatus = clickStatus;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public int getSendTag() {
		return sendTag;
	}
	public void setSendTag(int sendTag) {
		this.sendTag = sendTag;
	}
	public void setRecomId(String recomId) {
		this.recomId = recomId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getRptKey() {
		return rptKey;
	}
	public void setRptKey(String rptKey) {
		this.rptKey = rptKey;
	}
	public String getShareId() {
		return shareId;
	}
	public String getShareType() {
		return shareType;
	}
}
