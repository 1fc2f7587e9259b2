package app.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 为游戏信息建立下载任务
 */
public final class AppInfoManager {

	private static AppInfoManager instance = null;

	public static synchronized AppInfoManager getInstance() {
		if (instance == null) {
			instance = new AppInfoManager();
		}
		return instance;
	}

	/** 与游戏列表一一对应的任务列表(无效游戏对应 null) **/
	public final List buildInfoList(List<TaskInfo> infos) {
		List list = new ArrayList();
		if (infos != null) {
			for (TaskInfo info : infos) {
				list.add(getTask(info));
			}
		}
		return list;
	}

	/**
	 * 网页游戏(类型 2)直接可玩(206, 点击打开链接); 其他游戏按包名和版本登记到下载管理器
	 */
	public static AppExtra getTask(TaskInfo info) {
		AppExtra task;
		if (info.getType() == 2) {
			task = new AppExtra();
			task.state = 206;
		} else {
			long id = 0L;
			try {
				id = Long.parseLong(info.getGameId());
			} catch (Exception e) {
			}
			task = AppDownloadManager.getInstance().register(id, info.getTaskKey(),
					info.getImageUrl(), (int) info.getTaskId(), info.getUrl(), 0L,
					info.getReportKey());
		}
		if (task != null) {
			info.setTask(task);
		}
		return task;
	}
}
