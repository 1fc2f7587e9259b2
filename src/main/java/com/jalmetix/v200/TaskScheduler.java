package com.jalmetix.v200;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay in milliseconds. */
public class TaskScheduler {
	private Handler handler;

	public TaskScheduler(Context context) {
		this.handler = new Handler(context.getMainLooper());
	}

	public void schedule(Runnable task, long delay) {
		handler.postDelayed(task, delay);
	}
}
