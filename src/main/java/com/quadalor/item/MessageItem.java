package com.quadalor.item;

/**
 * 一条通知：通知编号、推送编号、标题、正文、时间、链接与链接类型、按钮文字、已读状态（"0" 未读，"1" 已读）
 */
public class MessageItem {

	public String noticeId;
	public String pushId;
	public String title;
	public String body;
	public String time;
	public String link;
	public String linkType;
	public String buttonText;
	public String readState;
}
