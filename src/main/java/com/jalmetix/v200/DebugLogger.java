package com.jalmetix.v200;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's helper: resources looked up by name (the module ships without its own R), sizes
 * scaled to the screen, the network type, installed packages and downloaded files, and the log.
 */
public class DebugLogger {
	private String imageUrls;

	public int resolveResId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int resolveResId(Context context, String name) {
		return resolveResId(context, name, "drawable");
	}

	public View inflate(Activity activity, String name) {
		return inflateLayout(activity, name);
	}

	public View inflateLayout(Context context, String name) {
		return LayoutInflater.from(context).inflate(resolveResId(context, name, "layout"), null);
	}

	public View findView(Context context, String name, View parent) {
		return parent.findViewById(resolveResId(context, name, "id"));
	}

	public String getString(Context context, String name) {
		return context.getString(resolveResId(context, name, "string"));
	}

	public int getDrawableId(Context context, String name) {
		return resolveResId(context, name, "drawable");
	}

	public Bitmap getBitmap(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public Bitmap loadBitmap(Context context, int id) {
		return id == 0 ? null : getBitmap(context, id);
	}

	public int getAnimId(Context context, String name) {
		return resolveResId(context, name, "anim");
	}

	public int getAnimResId(Context context, String name) {
		return getAnimId(context, name);
	}

	/** a size in dp as pixels */
	public float scaleSize(Context context, int size) {
		return size * context.getResources().getDisplayMetrics().density;
	}

	public int scaleWidth(Context context, int width) {
		return (int) scaleSize(context, width);
	}

	public int scaleHeight(Context context, int height) {
		return (int) scaleSize(context, height);
	}

	/** "_WIFI_NETWORK", "_3G_NETWORK", "_2G_NETWORK", "_CONN_NETWORK" (other) or "_NO_NETWORK" */
	public String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "_NO_NETWORK";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "_WIFI_NETWORK";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return "_2G_NETWORK";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return "_3G_NETWORK";
			}
		}
		return "_CONN_NETWORK";
	}

	/** package names of the installed apps */
	public List<String> getInstalledPackages(Context context) {
		List<String> names = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}

	/** the shop's download folder */
	public File getDownloadDir(Context context) {
		File dir = new File(context.getFilesDir(), "jzad");
		dir.mkdirs();
		return dir;
	}

	/** package names of the installed apps whose APK the shop downloaded */
	public List<String> getDownloadedNames(Context context) {
		List<String> names = new ArrayList<String>();
		List<String> installed = getInstalledPackages(context);
		String[] files = getDownloadDir(context).list();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].replaceAll("\\.apk$", "");
			if (installed.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/** a list height no taller than the screen */
	public int adjustListHeight(Activity activity, int height) {
		return Math.min(height, activity.getResources().getDisplayMetrics().heightPixels);
	}

	public LinearLayout.LayoutParams createLayoutParams(int height) {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
	}

	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getImageUrls() {
		return imageUrls;
	}

	/** a screen inside the shop's tabs shows its dialogs on the tab host's window */
	public Activity dialogOwner(Activity activity) {
		return activity.getParent() != null ? activity.getParent() : activity;
	}

	public void log(String tag, String message) {
		Log.d(tag, message);
	}
}
