/*
 * Plain bean, not Serializable, holding an article's title, date, author, category, source and URL
 * as Strings, each null until set.
 */
package com.ralrino.giftlist;

public class ArticleInfo {
	
	private String title;
	/**
	 * Stored as unparsed text, so any sorting or formatting by date is left to the caller.
	 */
	private String date;
	private String author;
	private String category;
	private String source;	//来源
	private String url;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	
}
