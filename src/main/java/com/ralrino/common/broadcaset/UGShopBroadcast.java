package com.ralrino.common.broadcaset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrino.giftlist.AppDataStore;
import com.ralrino.giftlist.ReportManager;

import java.util.List;

/**
 * The repeating report's receiver, registered by ReportManager: each alarm sends the click logs
 * kept for a resend, which are cleared once the server has taken them.
 */
public class UGShopBroadcast extends BroadcastReceiver {

	public static final String ACTION = "com.ralrino.common.action.SHOP_REPORT";
	public static final int ALARM_ID = 10002;

	@Override
	public void onReceive(Context context, Intent intent) {
		AppDataStore store = new AppDataStore(context);
		List logs = store.getClickLogs();
		if(logs.size() > 0) {
			ReportManager.getInstance().reportClicks(new ResendCallback(store, logs), context, logs);
		}
	}
}
