package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADReComment;

public class SubmitThread extends Thread {
	private JZADReComment form;

	public SubmitThread(JZADReComment form) {
		this.form = form;
	}

	@Override
	public void run() {
		JZADReComment.runSubmitToServer(form);
	}
}
