package com.calritor.box.view;

import app.download.AppExtra;
import app.download.TaskInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 下载按钮: 持有游戏信息和下载任务, 按任务状态显示文字
 */
public class UGBoxDownButton extends Button {
	private TaskInfo stateListener;
	private AppExtra downloadTask;

	public UGBoxDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStateListener(TaskInfo info) {
		this.stateListener = info;
	}

	public TaskInfo getStateListener() {
		return this.stateListener;
	}

	public void setDownloadTask(AppExtra task) {
		this.downloadTask = task;
		task.attach(this);
		showState();
	}

	public AppExtra getDownloadTask() {
		return this.downloadTask;
	}

	/** 按状态显示: 下载中显示百分比 **/
	public void showState() {
		switch (downloadTask.state) {
		case 201:
			setText(downloadTask.percent + "%");
			break;
		case 202:
			setText("继续");
			break;
		case 203:
			setText("重试");
			break;
		case 204:
			setText("更新");
			break;
		case 205:
			setText("安装");
			break;
		case 206:
			setText("打开");
			break;
		default:
			setText("下载");
			break;
		}
	}
}
