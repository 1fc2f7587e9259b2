package com.jalmetix.v200;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

/** A downloaded app was installed: its downloads are marked installed and its button opens it. */
public class PackageAddedTask extends Thread {
	protected CommentStore store;
	protected String packageName;
	protected Map rows;
	protected Context context;
	private Handler handler;

	public PackageAddedTask(BroadcastReceiver receiver, CommentStore store, StringBuffer packageName, Map rows,
			Context context) {
		this.store = store;
		this.packageName = packageName.toString();
		this.rows = rows;
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
	}

	/** the new state of the app's downloads: 2 installed, 1 downloaded (its file is there), 0 */
	protected int newState() {
		return 2;
	}

	@Override
	public void run() {
		final int state = newState();
		store.updateState(packageName, state);
		handler.post(new Runnable() {
			public void run() {
				DownloadClickListener.packageChanged(packageName, state);
			}
		});
	}
}
