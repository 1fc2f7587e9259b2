/*
 * Ties a progress bar and button to the main activity; its startDownload hook asks the activity to
 * request the next page of the list.
 */
package app.download;

import android.widget.Button;
import android.widget.ProgressBar;

import com.calritor.box.activity.UGBoxMainActivity;

/**
 * 主页进度按钮事件类
 */
public final class MainProgressTask extends ProgressButtonListener {
	
	final UGBoxMainActivity activity;
	
	public MainProgressTask(UGBoxMainActivity activity, ProgressBar progress, Button button) {
		super(progress, button);
		this.activity = activity;
	}
	
	final public void startDownload() {
		UGBoxMainActivity.requestNextPage(activity);
	}
}
