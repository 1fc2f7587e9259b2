package app.download;

import java.util.List;

/**
 * 详情接口结果: 简介、截图地址与游戏信息
 */
public final class AdDetailResponse extends SendResponse {

	private String introduce;
	private List<String> imageUrls;
	private TaskInfo app;

	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public final String getIntro() {
		return this.introduce;
	}

	public final void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public final List<String> getImageUrls() {
		return this.imageUrls;
	}

	public final void setApp(TaskInfo app) {
		this.app = app;
	}

	public final TaskInfo getTaskInfo() {
		return this.app;
	}
}
