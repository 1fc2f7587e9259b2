package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADComment;

public class NextPageThread extends Thread {
	private JZADComment comment;

	public NextPageThread(JZADComment comment) {
		this.comment = comment;
	}

	@Override
	public void run() {
		JZADComment.runLoadNextPage(comment);
	}
}
