package com.quadalor.base;

import android.util.Log;

/**
 * 日志输出，由 config.properties 的 istestv 开关控制
 */
public final class CustomLog {

	private static boolean printlog = false;

	public static void setPrintlog(boolean print) {
		printlog = print;
	}

	public static void i(String tag, String msg) {
		if (printlog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void v(String tag, String msg) {
		if (printlog) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (printlog) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
