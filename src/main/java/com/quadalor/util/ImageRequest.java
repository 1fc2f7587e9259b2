package com.quadalor.util;

/**
 * 一次图片加载：图片地址、所在行（列表位置）、行内序号、内容编号，以及加载结果
 */
public final class ImageRequest {

	private String url;
	private int position;
	private int index;
	private int id;
	private ImageHolder imageHolder;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ImageHolder getImageHolder() {
		return imageHolder;
	}

	void setImageHolder(ImageHolder imageHolder) {
		this.imageHolder = imageHolder;
	}
}
