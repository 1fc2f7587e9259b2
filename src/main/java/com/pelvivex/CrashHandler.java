/*
 * Process-wide uncaught-exception handler that turns a crash into a text report sent through
 * KcCoreService, then hands the crash on to the handler it replaced.
 */
package com.pelvivex;

import android.content.Context;
import android.os.Build;

import com.quadalor.service.KcCoreService;

/**
 * 崩溃时收集日志
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private String deviceInfo;
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Must run before a crash to take effect; it keeps the previous default handler so that
	 * handler still runs after the report.
	 */
	public final void init(String deviceInfo) {
		this.deviceInfo = deviceInfo;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, final Throwable saved) {

		if (saved != null) {
			StackTraceElement[] elems = saved.getStackTrace();
			StringBuffer sb = new StringBuffer();
			// Report layout: a device line, then the exception's toString, then one stack frame
			// per line.
			sb.append("device\ufffd\ufffd" + deviceInfo + "\n");
			sb.append("error_head:" + saved.toString() + "\n");
			System.out.println("ERROR_HEAD:" + saved.toString());
			for (int i = 0; i < elems.length; i++) {
				System.out.println("ERROR:" + elems[i]);
				sb.append(elems[i] + "\n");
			}
			String ms = sb.toString();
			Context ap = KcApplication.getContext();
			String str = Build.VERSION.RELEASE + "";
			if (str.length() > 3) {
				str = str.substring(0, 3);
			}
			KcCoreService.ReportConfig(ms, "program _crashes", ap);
		}
		// Without a previous handler, the process is killed directly after a 3-second pause.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, saved);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

}
