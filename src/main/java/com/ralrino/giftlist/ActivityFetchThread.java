/*
 * Runs one HttpFetcher fetch of the page request under the given key on its own thread, built from
 * the held activity and with a null second argument.
 */
package com.ralrino.giftlist;

import android.app.Activity;

class ActivityFetchThread extends Thread {

	final GameUtils helper;
	final Activity activity;
	final PageRequest request;
	final String key;
	
	ActivityFetchThread(GameUtils helper, Activity activity, PageRequest request, String key) {
		
		this.helper = helper;
		this.activity = activity;
		this.request = request;
		this.key = key;
		
	}
	
	@Override
	public void run() {
		new HttpFetcher(activity).fetch(request, null, key);
	}
	
}
