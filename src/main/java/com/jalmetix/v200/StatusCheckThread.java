package com.jalmetix.v200;

import com.jalmetix.common.CApplication;
import com.jalmetix.webshop.views.JZADDetailActivity;

/** Back from the share chooser: reports the share session as done. */
public class StatusCheckThread extends Thread {
	private JZADDetailActivity activity;

	public StatusCheckThread(JZADDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppSettings settings = CApplication.getInstance().getSettings();
		if (settings != null) {
			settings.setStatus("1");
			CommentApiFactory.create(activity).report(activity, settings);
		}
	}
}
