package com.jalmetix.v200;

/**
 * One app of the shop, or one comment on an app (comment rows carry the app's id and its totals).
 */
public class AppInfo {
	/** the app's id on the shop's server; comment rows carry their app's id, download rows their key */
	private String id;
	/** the app's identifier in lists and reports */
	private String identifier;
	private String adId;
	private String position;
	private String name;
	private String packageName;
	private String iconUrl;
	/** one screenshot */
	private String imageUrl;
	/** screenshots joined by "§" */
	private String imageUrls;
	/** display size */
	private String size;
	/** bytes */
	private long fileLength;
	/** download count as served */
	private String downloads;
	/** download count for display */
	private String downloadCount;
	private String version;
	private String developer;
	private String description;
	/** yyyy-MM-dd[ HH:mm:ss] */
	private String updateTime;
	/** content§name§link */
	private String shareLink;
	private String downloadUrl;
	private String stars;
	/** average score x10 (the app's rating) */
	private String averageScore;
	/** how many rated (the app's rating count) */
	private String scoreCount;
	/** one comment's score x10 */
	private String score;
	/** one comment's text */
	private String content;
	/** one comment's author */
	private String userName;
	/** one comment's date */
	private String date;
	/** download state: 0 loading, 1 downloaded, 2 installed */
	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public String getDownloads() {
		return downloads;
	}

	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public String getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	public String getRating() {
		return averageScore;
	}

	public void setRating(String averageScore) {
		this.averageScore = averageScore;
	}

	public String getScoreCount() {
		return scoreCount;
	}

	public void setScoreCount(String scoreCount) {
		this.scoreCount = scoreCount;
	}

	public String getRatingCount() {
		return scoreCount;
	}

	public void setRatingCount(String scoreCount) {
		this.scoreCount = scoreCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCommentScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentContent() {
		return content;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCommenter() {
		return userName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCommentTime() {
		return date;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
