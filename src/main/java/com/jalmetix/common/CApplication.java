/*
 * Holds app-wide state for the screen activities: two weakly held activity lists, cached data and
 * settings objects, and a current index and key. addActivity and resetApp work on one list,
 * addFinishableActivity and finishActivities on the other, so an activity is finished by a method
 * only if it was added to that method's list. resetApp finishes tracked activities and clears the
 * data fields, while cacheMap and currentIndex keep their values.
 */
package com.jalmetix.common;

import android.app.Activity;
import android.app.Application;

import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.AppSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CApplication extends Application {
	/**
	 * Set only by getInstance, which creates it on the first call; the constructor does not assign
	 * it.
	 */
	private static CApplication instance;

	private int currentIndex;
	private AppSettings settings;
	private AppInfo primaryInfo;
	private AppInfo secondaryInfo;
	private AppInfo tertiaryInfo;
	private String currentKey;
	private List activities;
	private List activitiesToFinish;
	private List dataList;
	private HashMap cacheMap;
	private AppInfo extraInfoA;
	private AppInfo extraInfoB;

	public CApplication() {
		// Both lists hold WeakReference entries, so tracking an activity does not keep it from
		// being collected.
		this.activities = new LinkedList();
		this.activitiesToFinish = new LinkedList();
		this.primaryInfo = null;
		this.secondaryInfo = null;
		this.settings = null;
		this.tertiaryInfo = null;
		this.currentKey = null;
		this.cacheMap = new HashMap();
		this.extraInfoA = null;
		this.extraInfoB = null;
	}

	/**
	 * Duplicates are kept. Activities are held weakly, and entries whose activity is gone are
	 * removed here.
	 */
	public void addActivity(final Activity activity) {
		Iterator i = this.activities.iterator();
		while (i.hasNext()) {
			if (((WeakReference) i.next()).get() == null) {
				i.remove();
			}
		}
		this.activities.add(new WeakReference(activity));
	}

	/**
	 * Same pruning and duplicate rules as addActivity, but for the list that finishActivities
	 * walks.
	 */
	public void addFinishableActivity(final Activity item) {
		Iterator i = this.activitiesToFinish.iterator();
		while (i.hasNext()) {
			if (((WeakReference) i.next()).get() == null) {
				i.remove();
			}
		}
		this.activitiesToFinish.add(new WeakReference(item));
	}

	/**
	 * Entries are not removed, so a later call calls finish again on any activity still reachable.
	 */
	public void finishActivities() {
		Iterator i = this.activitiesToFinish.iterator();
		while (i.hasNext()) {
			Activity activity = (Activity) ((WeakReference) i.next()).get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public HashMap getCacheMap() {
		return this.cacheMap;
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public String getCurrentKey() {
		return this.currentKey;
	}

	public List getDataList() {
		return this.dataList;
	}

	public static CApplication getInstance() {
		if (CApplication.instance == null) {
			CApplication.instance = new CApplication();
		}
		return CApplication.instance;
	}

	public AppInfo getPrimaryInfo() {
		return this.primaryInfo;
	}

	public AppSettings getSettings() {
		return this.settings;
	}

	public AppInfo getSecondaryInfo() {
		return this.secondaryInfo;
	}

	public AppInfo getTertiaryInfo() {
		return this.tertiaryInfo;
	}

	/**
	 * The list itself is not cleared; entries are pruned only on the next addActivity.
	 */
	public void resetApp() {
		Iterator i = this.activities.iterator();
		while (i.hasNext()) {
			Activity activity = (Activity) ((WeakReference) i.next()).get();
			if (activity != null) {
				activity.finish();
			}
		}
		this.dataList = null;
		this.primaryInfo = null;
		this.secondaryInfo = null;
		this.settings = null;
		this.tertiaryInfo = null;
		this.currentKey = null;
		this.extraInfoA = null;
		this.extraInfoB = null;
	}

	/**
	 * Replaces the map reference; getCacheMap returns this same map, so callers share it and can
	 * change it.
	 */
	public void setCacheMap(final HashMap cacheMap) {
		this.cacheMap = cacheMap;
	}

	public void setCurrentIndex(final int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setCurrentKey(final String currentKey) {
		this.currentKey = currentKey;
	}

	public void setDataList(final List dataList) {
		this.dataList = dataList;
	}

	public void setPrimaryInfo(final AppInfo primaryInfo) {
		this.primaryInfo = primaryInfo;
	}

	public void setSettings(final AppSettings settings) {
		this.settings = settings;
	}

	public void setSecondaryInfo(final AppInfo secondaryInfo) {
		this.secondaryInfo = secondaryInfo;
	}

	public void setTertiaryInfo(final AppInfo tertiaryInfo) {
		this.tertiaryInfo = tertiaryInfo;
	}
}
