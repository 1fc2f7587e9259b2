package com.ralrino.api;

import android.content.Context;

import com.ralrino.giftlist.ReportManager;

/**
 * The gift list's entry for the app: its start schedules the module's repeating report, its exit
 * cancels it.
 */
public class RalriNoSDKApi {

	private static RalriNoSDKApi instance;

	public static RalriNoSDKApi getInstance() {
		if(instance == null) instance = new RalriNoSDKApi();
		return instance;
	}

	public void initSDK(Context context) {
		ReportManager.startShopBroadcast(context);
	}

	public void exitSDK(Context context) {
		ReportManager.stopShopBroadcast(context);
	}
}
