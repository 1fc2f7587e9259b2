package com.quadalor.item;

/**
 * 富媒体消息的一条内容（rich_message_content 表的一行）
 */
public class InfoItem {

	private int id;
	private int msgId;
	private String msgTitle;
	private String summary;
	private String imgUrl;
	private String jumpType;
	private String jumpBtnTitle;
	private String jumpUrl;
	private int imgIndex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpBtnTitle() {
		return jumpBtnTitle;
	}

	public void setJumpBtnTitle(String jumpBtnTitle) {
		this.jumpBtnTitle = jumpBtnTitle;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public int getImgIndex() {
		return imgIndex;
	}

	public void setImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}
}
