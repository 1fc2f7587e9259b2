package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calritor.box.view.UGBoxDownButton;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 一个下载任务。状态: 200 待下载, 201 下载中, 202 已暂停, 203 失败, 204 待更新, 205 待安装, 206 已安装。
 * 下载按钮按状态调用: 200/204/203 install 开始下载, 202 pause 继续下载, 205 cancel 安装, 206 download 打开应用。
 * 每次状态变化都写入 tab_task。
 */
public final class AppExtra implements Serializable {
	public long id;
	public long appId;
	public String packageName;
	public String versionName;
	public int versionCode;
	public String downloadUrl;
	public String url;
	public long fileSize;
	public long downloadSize;
	public int percent;
	public String fileName;
	public String fileDirectory;
	public String filePath;
	public volatile int state;
	public String rptKey;

	/** 显示该任务的下载按钮 **/
	transient UGBoxDownButton button;

	/** 由显示它的按钮登记, 状态变化时刷新该按钮 **/
	public final void attach(UGBoxDownButton button) {
		this.button = button;
	}

	/** 能否继续下载: 有网络连接 **/
	public static boolean isAvailable(Context context) {
		return !ResourceUtil.getNetworkType(context).equals("_NO_NETWORK");
	}

	/** 待下载、待更新或失败: 开始下载 **/
	public final void install(Context context) {
		this.url = this.downloadUrl;
		moveTo(context, 201, AppDownloadManager.getInstance().getDownloadedList());
		onError();
		new DownloadTask(this, context.getApplicationContext()).execute(new AppExtra[] { this });
	}

	/** 已暂停: 继续下载 **/
	public final void pause(Context context) {
		install(context);
	}

	/** 下载中断: 暂停 **/
	public final void stop(Context context) {
		if (this.state == 201) {
			moveTo(context, 202, AppDownloadManager.getInstance().getPausedList());
		}
		onError();
	}

	/** 待安装: 打开系统安装界面 **/
	public final void cancel(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(this.filePath)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 已安装: 打开应用 **/
	public final void download(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(this.packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public final void onFailed(Context context) {
		moveTo(context, 203, AppDownloadManager.getInstance().getFailedList());
	}

	/** 下载完成: 待安装, 并提示安装 **/
	public final void onDownloadComplete(Context context) {
		moveTo(context, 205, AppDownloadManager.getInstance().getReadyList());
		onError();
		cancel(context);
	}

	/** 安装完成 **/
	public final void refreshInstalled(Context context) {
		moveTo(context, 206, AppDownloadManager.getInstance().getInstalledList());
		onError();
	}

	/** 安装包完整: 存在且大小与下载时一致 **/
	public final boolean isValidFile(Context context) {
		File file = new File(this.filePath);
		return file.length() > 0 && file.length() == this.fileSize;
	}

	/** 状态或进度变化: 刷新按钮 **/
	public final void onError() {
		if (this.button != null && this.button.getDownloadTask() == this) {
			this.button.showState();
		}
	}

	/** 保存前按已下载大小更新进度 **/
	public final void prepareForPause() {
		if (this.fileSize > 0) {
			this.percent = (int) (this.downloadSize * 100 / this.fileSize);
		}
	}

	/** 退出时下载中的任务保存为暂停, 下次点击继续 **/
	public final void prepareForDownloaded() {
		prepareForPause();
		this.state = 202;
	}

	private void moveTo(Context context, int newState, List target) {
		AppDownloadManager manager = AppDownloadManager.getInstance();
		manager.removeRecord(manager.getPendingList(), this);
		manager.removeRecord(manager.getDownloadedList(), this);
		manager.removeRecord(manager.getPausedList(), this);
		manager.removeRecord(manager.getFailedList(), this);
		manager.removeRecord(manager.getUpdateList(), this);
		manager.removeRecord(manager.getReadyList(), this);
		target.add(this);
		this.state = newState;
		this.appId = this.id;
		TaskDao.deleteByKeys(context, new String[] { "packageName", "versionCode" },
				new String[] { this.packageName, String.valueOf(this.versionCode) });
		TaskDao.insertTask(context, this);
	}
}
