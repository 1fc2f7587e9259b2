/*
 * Serializable bean for one banner entry: title, link URL, banner and cover images, description,
 * price and remark, all Strings that start null.
 */
package com.ralrino.giftlist;

import java.io.Serializable;

public class BannerInfo implements Serializable{
	
	private String title;
	private String url;
	private String banner;
	private String cover;
	private String description;
	/**
	 * Price is text here, while GameInfo stores its price as a double, so moving a value between
	 * the two needs a conversion.
	 */
	private String price;
	private String remark;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
