package com.ralrino.giftlist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * The gift list's helper: its log and the network state.
 */
public class GameUtils {

	private static GameUtils instance;

	public static GameUtils getInstance() {
		if(instance == null) instance = new GameUtils();
		return instance;
	}

	public static GameUtils getLogger() {
		return getInstance();
	}

	public void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * "_NO_NETWORK" without a connected network, else "_CONN_NETWORK".
	 */
	public String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return (info == null || !info.isConnected()) ? "_NO_NETWORK" : "_CONN_NETWORK";
	}
}
