package com.jalmetix.v200;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetix.common.component.JZADProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download engine behind a progress button: "下载" fetches the APK into the shop's folder,
 * "暂停"/"继续" stop and start it again, "安装" hands the file to the installer (request code: the
 * download's key and the flag) and "打开" starts the installed app. The button follows the
 * download while its page shows; a state label and a list adapter, when given, follow it too.
 */
public class DownloadClickListener implements View.OnClickListener, Runnable {
	/** downloads running, by package */
	private static final Map<String, DownloadClickListener> running = new HashMap<String, DownloadClickListener>();

	private Activity activity;
	private JZADProgressBar bar;
	private AppInfo app;
	private String flag;
	private TextView stateText;
	private BaseAdapter adapter;
	private View shareLayout;
	private View cancelLayout;
	private DelayedPackageTask config;
	private DownloadClickListener delegate;
	private CommentStore store;
	private Handler handler = new Handler(Looper.getMainLooper());
	private String rowId;
	private volatile boolean stopped;
	private volatile boolean cancelled;

	public DownloadClickListener(Activity activity, JZADProgressBar bar, AppInfo app, String flag, String type,
			TextView stateText, BaseAdapter adapter, View shareLayout, View cancelLayout) {
		this.activity = activity;
		this.bar = bar;
		this.app = app;
		this.flag = flag;
		this.stateText = stateText;
		this.adapter = adapter;
		this.shareLayout = shareLayout;
		this.cancelLayout = cancelLayout;
		this.store = new CommentStore(activity);
		this.config = new DelayedPackageTask(activity, app.getPackageName(), 60);
		config.setButton(bar);
		synchronized (running) {
			delegate = running.get(app.getPackageName());
		}
		if (delegate != null) {
			// the download goes on and now shows on this button
			delegate.activity = activity;
			delegate.stateText = stateText;
			delegate.adapter = adapter;
			delegate.bar = bar;
			delegate.shareLayout = shareLayout;
			delegate.cancelLayout = cancelLayout;
			delegate.config.setButton(bar);
			config = delegate.config;
			show(delegate.stopped ? "继续" : "暂停", true);
		} else if (new DebugLogger().getInstalledPackages(activity).contains(app.getPackageName())) {
			show("打开", false);
		} else if (apkFile(activity, app.getPackageName()).exists()) {
			show("安装", false);
		} else if (AdRegistry.pausedTasks.containsKey(app.getPackageName())) {
			bar.setPause(true);
			show("继续", true);
		} else {
			show("下载", false);
		}
		AdRegistry.downloadTracker = delegate != null ? delegate : this;
	}

	public DelayedPackageTask getConfig() {
		return config;
	}

	public static File apkFile(Context context, String packageName) {
		return new File(new DebugLogger().getDownloadDir(context), packageName + ".apk");
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** the page is gone: the download goes on without a button */
	public void release() {
		bar = null;
		shareLayout = null;
		cancelLayout = null;
		stateText = null;
		adapter = null;
		if (AdRegistry.downloadTracker == this) {
			AdRegistry.downloadTracker = null;
		}
	}

	/** stops the package's download, and drops its file and record */
	public static void cancel(Context context, String packageName) {
		DownloadClickListener download;
		synchronized (running) {
			download = running.get(packageName);
		}
		if (download != null) {
			download.cancelled = true;
			download.stopped = true;
		}
		apkFile(context, packageName).delete();
		new File(apkFile(context, packageName).getPath() + ".part").delete();
		CommentStore store = new CommentStore(context);
		List<String> keys = new java.util.ArrayList<String>(store.findByPackage(packageName).keySet());
		for (String key : keys) {
			store.deleteDownload(key);
		}
	}

	/** the package was installed (state 2) or removed: the button showing it follows */
	public static void packageChanged(String packageName, int state) {
		DownloadClickListener tracker = AdRegistry.downloadTracker;
		if (tracker != null && tracker.app.getPackageName().equalsIgnoreCase(packageName)) {
			tracker.show(state == 2 ? "打开" : state == 1 ? "安装" : "下载", false);
		}
	}

	private void show(String label, boolean loading) {
		if (bar != null) {
			bar.setShowImg(!loading && label.equals("下载"));
			bar.setShowPercent(loading);
			bar.setShowPercentSize(loading);
			if (!loading) {
				bar.setProgress(0);
			}
			bar.setText_label(label);
			bar.invalidate();
		}
		if (cancelLayout != null) {
			cancelLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
		if (shareLayout != null) {
			shareLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
		}
		if (stateText != null) {
			stateText.setText(label);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void onClick(View v) {
		if (delegate != null) {
			delegate.onClick(v);
			return;
		}
		String label = ((JZADProgressBar) v).getText_label();
		if (label.equals("打开")) {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			if (launch != null) {
				activity.startActivity(launch);
			}
		} else if (label.equals("安装")) {
			install();
		} else if (label.equals("暂停")) {
			stopped = true;
			((JZADProgressBar) v).setPause(true);
			show("继续", true);
		} else {
			((JZADProgressBar) v).setPause(false);
			AdRegistry.pausedTasks.remove(app.getPackageName());
			start();
		}
	}

	private void start() {
		if (!StringUtils.isNotEmpty(app.getDownloadUrl())) {
			Toast.makeText(activity, "下载地址无效", Toast.LENGTH_SHORT).show();
			return;
		}
		stopped = false;
		cancelled = false;
		rowId = String.valueOf(store.saveDownload(app));
		synchronized (running) {
			running.put(app.getPackageName(), this);
		}
		show("暂停", true);
		new Thread(this).start();
	}

	private void install() {
		if (rowId == null) {
			List<AppInfo> rows = store.getDownloadRecords(app.getIdentifier());
			rowId = rows == null ? "0" : rows.get(0).getId();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile(activity, app.getPackageName())),
				"application/vnd.android.package-archive");
		activity.startActivityForResult(intent, Integer.parseInt(rowId + flag));
	}

	/** the download itself, on its own thread; the file is named after the package once complete */
	public void run() {
		final File part = new File(apkFile(activity, app.getPackageName()).getPath() + ".part");
		boolean complete = false;
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(app.getDownloadUrl()).openConnection();
			conn.setConnectTimeout(config.getTimeoutSeconds() * 1000);
			conn.setReadTimeout(config.getTimeoutSeconds() * 1000);
			final int total = conn.getContentLength() > 0 ? conn.getContentLength() : (int) app.getFileLength();
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int n; !stopped && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				final int progress = done;
				handler.post(new Runnable() {
					public void run() {
						if (bar != null) {
							bar.setMax(total);
							bar.setProgress(progress);
						}
					}
				});
			}
			out.close();
			in.close();
			complete = !stopped;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
		synchronized (running) {
			running.remove(app.getPackageName());
		}
		if (complete) {
			part.renameTo(apkFile(activity, app.getPackageName()));
			store.updateState(app.getPackageName(), 1);
		} else if (!stopped || cancelled) {
			part.delete();
		}
		final boolean done = complete;
		handler.post(new Runnable() {
			public void run() {
				if (done) {
					show("安装", false);
					if (bar != null) {
						install();
					}
				} else if (cancelled) {
					show("下载", false);
				} else if (!stopped) {
					show("下载", false);
					Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
