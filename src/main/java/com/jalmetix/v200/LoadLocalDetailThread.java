package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

public class LoadLocalDetailThread extends Thread {
	private JZADDetail detail;

	public LoadLocalDetailThread(JZADDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		JZADDetail.dispatchLoadLocalDetail(detail, JZADDetail.getAdItem(detail));
	}
}
