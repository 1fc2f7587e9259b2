/*
 * Application subclass that records the process context and singleton in onCreate. It starts crash
 * handling with a "brand:model" label, such as "acme:X1", and initializes the SDK and the download
 * manager. It also keeps a list of activities that exit finishes together.
 */
package com.pelvivex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.ralrino.api.RalriNoSDKApi;

import app.download.AppDownloadManager;

import java.util.LinkedList;
import java.util.List;

public class KcApplication extends Application {
	public static Context getContext() {
		return mContext;
	}

	public static Context mContext;
	private static KcApplication instance;
	private List activityList = new LinkedList();

	/**
	 * Returns the instance set in onCreate; if onCreate has not run yet, a new plain object is
	 * created instead.
	 */
	public static KcApplication getInstance() {
		if (null == instance)
			instance = new KcApplication();
		return instance;
	}

	public void addActivity(Activity acvitity) {
		if (null == activityList)
			activityList = new LinkedList();
		activityList.add(acvitity);
	}

	/**
	 * Finishes each registered activity, shuts the SDK down, then sets the list to null;
	 * getActivitySize reports 0 until a later addActivity creates a new list.
	 */
	public void exit() {
		if (null == activityList)
			return;
		for (Object activity : activityList) {
			if (null != activity) {
				((Activity) activity).finish();
			}
		}
		RalriNoSDKApi.getInstance().exitSDK(mContext);
		activityList.clear();
		activityList = null;

	}

	public int getActivitySize() {
		return (null == activityList) ? 0 : activityList.size();
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = getApplicationContext();
		CrashHandler crashHandler = CrashHandler.getInstance();
		String manufacturer = "" + Build.BRAND;
		StringBuilder model = new StringBuilder(manufacturer);
		model.append(":");
		model.append(Build.MODEL);
		crashHandler.init(model.toString());
		RalriNoSDKApi.getInstance().initSDK(mContext);
		AppDownloadManager.getInstance().init(mContext);
	}

}
