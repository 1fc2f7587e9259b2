/*
 * Serializable bean of String properties for one app: its identity, version, icon and download
 * locations, size, checksum, description, update time and a report key. Each getter returns
 * exactly what its setter stored, so every property is null until set.
 */
package com.ralrino.giftlist;

import java.io.Serializable;

public class AppDetailInfo implements Serializable {
	
	private String appId;
	private String appName;
	private String packageName;
	private String version;
	/**
	 * Kept as text like size and updateTime, so nothing here parses or compares versions
	 * numerically.
	 */
	private String versionCode;
	private String iconUrl;
	private String downloadUrl;
	private String size;
	/**
	 * Only stored; this class never computes or checks the checksum against a file.
	 */
	private String md5;
	private String desc;
	private String updateTime;
	/**
	 * Parallels GameInfo's rptKey, which the report threads copy into each ClickLog they send.
	 */
	private String rptKey;
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getRptKey() {
		return rptKey;
	}
	public void setRptKey(String rptKey) {
		this.rptKey = rptKey;
	}

}
