/*
 * Settings bean whose constructor and setters store each value both in the bean and in static
 * AdRegistry fields, where other code reads them; appid is also copied to AdRegistry.channelId.
 * Getters return the bean's own fields.
 */
package com.jalmetix.common.bean;

import com.jalmetix.v200.AdRegistry;

/**
 * 用户设置公共信息
 */
public class JZADBase {
	/**
	 * 广告模式
	 */
	private String mode = "1";

	/**
	 * 用户名
	 */
	private String username;
	/**
	 * SDK key
	 */
	private String appid;

	/**
	 * 图片的保存尺寸，默认172
	 */
	private float detailImageUrlsWidth = 172;

	/**
	 * banner广告栏的透明度
	 */
	private int bannerAlpha = 255;

	/**
	 * Leaves AdRegistry untouched, so the defaults mode "1", width 172 and alpha 255 reach it only
	 * through the setters.
	 */
	public JZADBase() {
	}

	/**
	 * Sets username, mode and appid in the bean and in AdRegistry; image width and banner alpha
	 * keep their defaults.
	 */
	public JZADBase(final String username, final String mode,
			final String appid) {
		this.username = username;
		AdRegistry.username = username;
		this.mode = mode;
		AdRegistry.mode = mode;
		this.appid = appid;
		AdRegistry.appid = appid;
		AdRegistry.channelId = appid;
	}

	public String getAppid() {
		return this.appid;
	}

	public int getBannerAlpha() {
		return this.bannerAlpha;
	}

	public float getDetailImageUrlsWdith() {
		return this.detailImageUrlsWidth;
	}

	public String getM() {
		return this.mode;
	}

	public String getUsername() {
		return this.username;
	}

	public void setAppid(final String appid) {
		this.appid = appid;
		AdRegistry.appid = appid;
		AdRegistry.channelId = appid;
	}

	public void setBannerAlpha(final int bannerAlpha) {
		this.bannerAlpha = bannerAlpha;
		AdRegistry.bannerAlpha = bannerAlpha;
	}

	public void setDetailImageUrlsWdith(final float detailImageUrlsWIdth) {
		this.detailImageUrlsWidth = detailImageUrlsWIdth;
		AdRegistry.detailImageUrlsWidth = detailImageUrlsWIdth;
	}

	public void setM(final String mode) {
		this.mode = mode;
		AdRegistry.mode = mode;
	}

	public void setUsername(final String username) {
		this.username = username;
		AdRegistry.username = username;
	}

}
