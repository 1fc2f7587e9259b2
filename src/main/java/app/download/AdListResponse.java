package app.download;

import java.util.List;

/**
 * 首页接口结果: 轮播图(GameReportInfo)、分页游戏(TaskInfo)与总数
 */
public final class AdListResponse extends SendResponse {

	private String datasize;
	private String tid;
	private List banners;
	private List apps;

	public final void setDatasize(String datasize) {
		this.datasize = datasize;
	}

	public final String getTotalCount() {
		return this.datasize;
	}

	public final void setTid(String tid) {
		this.tid = tid;
	}

	public final void setBanners(List banners) {
		this.banners = banners;
	}

	public final List getBannerList() {
		return this.banners;
	}

	public final void setApps(List apps) {
		this.apps = apps;
	}

	public final List getAppList() {
		return this.apps;
	}
}
