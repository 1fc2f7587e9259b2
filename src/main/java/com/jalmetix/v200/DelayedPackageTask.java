package com.jalmetix.v200;

import android.content.Context;

import com.jalmetix.common.component.JZADProgressBar;

/**
 * One app's download as the detail page keeps it: its key (the package), its progress button and
 * the network timeout in seconds. Run after the app was installed, it drops a paused download of
 * the app and shows the button as "打开".
 */
public class DelayedPackageTask implements Runnable {
	private Context context;
	private String key;
	private int timeoutSeconds;
	private JZADProgressBar button;

	public DelayedPackageTask(Context context, String key, int timeoutSeconds) {
		this.context = context;
		this.key = key;
		this.timeoutSeconds = timeoutSeconds;
	}

	public String getKey() {
		return key;
	}

	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public JZADProgressBar getButton() {
		return button;
	}

	public void setButton(JZADProgressBar button) {
		this.button = button;
	}

	public void run() {
		DelayedPackageTask paused = AdRegistry.pausedTasks.remove(key);
		if (paused != null && paused.getButton() != null
				&& new DebugLogger().getInstalledPackages(context).contains(key)) {
			paused.getButton().setPause(false);
			paused.getButton().setShowImg(false);
			paused.getButton().setText_label("打开");
			paused.getButton().invalidate();
		}
	}
}
