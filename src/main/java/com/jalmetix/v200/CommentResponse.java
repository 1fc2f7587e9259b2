package com.jalmetix.v200;

import java.util.List;

/**
 * A reply of the shop's server (or one rebuilt from the local store): code "100" is success,
 * "200" a detail without a recommend list.
 */
public class CommentResponse {
	private String code;
	private String message;
	private String totalCount;
	private String averageScore;
	private List<AppInfo> comments;
	private AppInfo detail;
	private List<AppInfo> recommendList;
	private List<AppInfo> concernList;
	private List<AppInfo> appList;
	/** the server's text, kept so a detail can be stored as it came */
	private String json;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	public List<AppInfo> getComments() {
		return comments;
	}

	public void setComments(List<AppInfo> comments) {
		this.comments = comments;
	}

	/** a detail's comments are the same list */
	public List<AppInfo> getCommentList() {
		return comments;
	}

	public AppInfo getDetail() {
		return detail;
	}

	public void setDetail(AppInfo detail) {
		this.detail = detail;
	}

	public List<AppInfo> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<AppInfo> recommendList) {
		this.recommendList = recommendList;
	}

	public List<AppInfo> getConcernList() {
		return concernList;
	}

	public void setConcernList(List<AppInfo> concernList) {
		this.concernList = concernList;
	}

	public List<AppInfo> getAppList() {
		return appList;
	}

	public void setAppList(List<AppInfo> appList) {
		this.appList = appList;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
