package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

import java.util.List;

/** Reports to the server which lists the detail page showed. */
public class CallbackReportThread extends Thread {
	private JZADDetail detail;
	private List<AppSettings> reports;

	public CallbackReportThread(JZADDetail detail, List<AppSettings> reports) {
		this.detail = detail;
		this.reports = reports;
	}

	@Override
	public void run() {
		CommentApi api = CommentApiFactory.create(JZADDetail.getActivity(detail));
		for (AppSettings report : reports) {
			api.report(JZADDetail.getActivity(detail), report);
		}
	}
}
