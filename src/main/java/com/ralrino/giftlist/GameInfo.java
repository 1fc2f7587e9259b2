package com.ralrino.giftlist;

import java.io.Serializable;

public class GameInfo implements Serializable{
	private long id;
	private String title;
	private String description;
	private String logo;
	private String link;
	private int type;
	private String key;
	private String extra;
	private String package_name;
	/**
	 * code reads "0" until setCode is called; rank likewise starts at 0.
	 */
	private String code = "0";
	private String extra_data;
	private String note;
	private String display_name;
	
	private String rptKey;
	
	private int downloads;
	private String size;
	private String score;
	private String category;
	private String tag;
	private String source;
	private IconResource resource;
	private String brief;
	private String tagline;
	private String sign;
	private String cover;
	private double rating;
	private int rank = 0;
	private String creator;
	private String bundle_id;
	private String version_name;
	private String version_code;

	private String game_name; // 游戏名称
	private String developer_id; // 开发者id
	private String url;
	private String hash;
	private String screenshots; // 截图
	private String intro; // 简介
	private String format;
	private String detail; // 详细介绍
	private String user_id;
	private String company;
	private String platform;
	private String secret;
	
	private String iconUrl;
	private String app_type;
	private String version;
	private String region;
	private String name;
	private String subtitle;
	private double price;

	private String encode_url;
	
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @param hash the hash to set
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}
	/**
	 * @return the iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the hash
	 */
	public String getHash() {
		return hash;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.package_name = packageName;
	}
	/**
	 * @return the downloads
	 */
	public int getDownloads() {
		return downloads;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the size
	 */
	public String getSize() {
		return size;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return package_name;
	}
	/**
	 * @param versionName the versionName to set
	 */
	public void setVersionName(String versionName) {
		this.version_name = versionName;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		// reportClick sets this to 0, and GameReportThread sends it as a string, e.g. 0 becomes
		// "0".
		return type;
	}
	/**
	 * @param subtitle the subtitle to set
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param extra the extra to set
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getCode() {
		return code;
	}
	/**
	 * @param brief the brief to set
	 */
	public void setBrief(String brief) {
		this.brief = brief;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}
	/**
	 * @param cover the cover to set
	 */
	public void setCoverUrl(String cover) {
		this.cover = cover;
	}
	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return version_name;
	}
	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return subtitle;
	}
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}
	/**
	 * @return the brief
	 */
	public String getBrief() {
		return brief;
	}
	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}
	/**
	 * @return the cover
	 */
	public String getCoverUrl() {
		return cover;
	}
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}
	/**
	 * @return the resource
	 */
	public IconResource getResource() {
		return resource;
	}
	/**
	 * @return the logo
	 */
	public String getLogo() {
		return logo;
	}
	/**
	 * @param rating the rating to set
	 */
	public void setRating(double rating) {
		this.rating = rating;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	/**
	 * Writes the id field, so getId returns the last time set and equals compares it.
	 */
	public void setTime(long time) {
		this.id = time;
	}
	/**
	 * @param resource the resource to set
	 */
	public void setResource(IconResource resource) {
		this.resource = resource;
	}
	/**
	 * @param logo the logo to set
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * @return the rptKey
	 */
	public String getRptKey() {
		// Copied into each ClickLog and passed to logClick as the game's report key.
		return rptKey;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * @param downloads the downloads to set
	 */
	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * @param rptKey the rptKey to set
	 */
	public void setRptKey(String rptKey) {
		this.rptKey = rptKey;
	}
	/**
	 * @return the encode_url
	 */
	public String getDownloadUrl() {
		// Reads encode_url; the value is stored and returned as given, with no encoding done in
		// this class.
		return encode_url;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(String size) {
		this.size = size;
	}
	/**
	 * @param encodeUrl the encode_url to set
	 */
	public void setDownloadUrl(String encodeUrl) {
		this.encode_url = encodeUrl;
	}
	/**
	 * @return the display_name
	 */
	public String getDisplayName() {
		return display_name;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @param displayName the display_name to set
	 */
	public void setDisplayName(String displayName) {
		this.display_name = displayName;
	}
	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}
	/**
	 * @param creator the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	/**
	 * Equal when both key and id match, otherwise identity. A non-GameInfo or null argument,
	 * or a null key on it, falls back to identity.
	 * GameListHolder.removeGame depends on this.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof GameInfo && ((GameInfo)o).getKey() != null && ((GameInfo)o).getKey().equals(key) && ((GameInfo)o).getId() == id) ? true : super.equals(o);
	}
	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}
	/**
	 * @param extraData the extra_data to set
	 */
	public void setExtraData(String extraData) {
		this.extra_data = extraData;
	}
	/**
	 * @return the extra_data
	 */
	public String getExtraData() {
		return extra_data;
	}
	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}
	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}
	/**
	 * @param tagline the tagline to set
	 */
	public void setTagline(String tagline) {
		this.tagline = tagline;
	}
	/**
	 * @return the tagline
	 */
	public String getTagline() {
		return tagline;
	}
	/**
	 * @param userId the user_id to set
	 */
	public void setUserId(String userId) {
		this.user_id = userId;
	}
	/**
	 * @return the user_id
	 */
	public String getUserId() {
		// Never returns null: null, "" and the literal "null" all give "0", while e.g. "42" is
		// returned as is.
		return (user_id == null) ? "0" : ((user_id.equals("") || "null".equals(user_id)) ? "0" : user_id);
	}
	/**
	 * @param platform the platform to set
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}
	/**
	 * @param appType the app_type to set
	 */
	public void setAppType(String appType) {
		this.app_type = appType;
	}
	/**
	 * @return the app_type
	 */
	public String getAppType() {
		return app_type;
	}
	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}
	/**
	 * @param region the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}
	/**
	 * @return the rating
	 */
	public double getRating() {
		return rating;
	}
	/**
	 * @param bundleId the bundle_id to set
	 */
	public void setBundleId(String bundleId) {
		this.bundle_id = bundleId;
	}
	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}
	/**
	 * @param secret the secret to set
	 */
	public void setSecret(String secret) {
		this.secret = secret;
	}
	/**
	 * @return the bundle_id
	 */
	public String getBundleId() {
		return bundle_id;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the secret
	 */
	public String getSecret() {
		return secret;
	}
	/**
	 * @param versionCode the version_code to set
	 */
	public void setVersionCode(String versionCode) {
		this.version_code = versionCode;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param gameName the game_name to set
	 */
	public void setGameName(String gameName) {
		this.game_name = gameName;
	}
	/**
	 * @return the version_code
	 */
	public String getVersionCode() {
		return version_code;
	}
	/**
	 * @param developerId the developer_id to set
	 */
	public void setDeveloperId(String developerId) {
		this.developer_id = developerId;
	}
	/**
	 * @return the game_name
	 */
	public String getGameName() {
		// Click reports and logClick use this name as the title, not the title field.
		return game_name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the developer_id
	 */
	public String getDeveloperId() {
		return developer_id;
	}
	/**
	 * @param intro the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param screenshots the screenshots to set
	 */
	public void setScreenshots(String screenshots) {
		this.screenshots = screenshots;
	}
	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}
	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	/**
	 * @return the screenshots
	 */
	public String getScreenshots() {
		return screenshots;
	}
	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}
	/**
	 * @param keyName the key to set
	 */
	public void setKeyName(String keyName) {
		// Sets key, the field returned by getKey and compared in equals.
		this.key = keyName;
	}
	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @param iconUrl the iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
