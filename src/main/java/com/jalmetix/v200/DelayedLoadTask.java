package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADComment;

/** Fetches the first page of comments from the server, on a thread. */
public class DelayedLoadTask implements Runnable {
	private JZADComment comment;

	public DelayedLoadTask(JZADComment comment) {
		this.comment = comment;
	}

	public void run() {
		new Thread() {
			@Override
			public void run() {
				JZADComment.runLoadFromServer(comment);
			}
		}.start();
	}
}
