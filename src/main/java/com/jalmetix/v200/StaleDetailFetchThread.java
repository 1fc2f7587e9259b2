package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

/** Fetches the detail from the server: the stored one is older than the list's. */
public class StaleDetailFetchThread extends Thread {
	private JZADDetail detail;

	public StaleDetailFetchThread(JZADDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		JZADDetail.dispatchFetchDetail(detail, JZADDetail.getActivity(detail), JZADDetail.getAdItem(detail));
	}
}
