/*
 * A background thread that polls the device's running-process list for one package, every 30
 * seconds for at most 180 seconds. When a process named exactly like the package appears, it
 * builds a TaskInfo from its fields and passes it to OpenReporter.reportOpen. It then writes 0
 * under the package name in the "running" preferences and stops. If the deadline passes first, the
 * loop ends and nothing is reported. Starting it with start() keeps the sleeps off the caller's
 * thread.
 */
package app.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

public final class AppLaunchWatcher extends Thread {
    private final int intervalMillis = 30000;
    /**
     * With a 30000 ms interval this allows six scans, at 0, 30, 60, 90, 120 and 150 seconds; after
     * the sixth sleep elapsed reaches 180000 and the loop ends without scanning again.
     */
    private final int timeoutMillis = 180000;
    /**
     * Only written by this thread, once a match is found or the timeout is hit.
     */
    private boolean running = true;
    private Context context;
    private String packageName;
    private String gameId;
    private String rptKey;

    public AppLaunchWatcher(Context context, String packageName, String rptKey, String gameId) {
        this.context = context;
        this.packageName = packageName;
        this.gameId = gameId;
        this.rptKey = rptKey;
    }

    // Polls the running processes until the package shows up or the timeout passes
    public final void run() {
        int elapsed = 0;

        while (running) {
            List procList = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningAppProcesses();

            boolean found = false;
            if (procList != null && procList.size() > 0) {
                Iterator it = procList.iterator();

                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) it.next();

                    // Exact string match, so a process whose name adds a suffix such as ":remote"
                    // to the package name does not count.
                    if (info.processName.equals(this.packageName)) {
                        found = true;
                        break;
                    }
                }
            }

            if (found) {
                String logMsg = "---内部扫描检测到appd打开---pkgName = " + this.packageName;
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setTitle(this.packageName);
                taskInfo.setGameId(this.gameId);
                taskInfo.setReportKey(this.rptKey);
                OpenReporter.reportOpen(taskInfo, this.context);

                // Mode 0 is Context.MODE_PRIVATE; commit() writes synchronously before the thread
                // ends.
                SharedPreferences.Editor editor = this.context.getSharedPreferences("running", 0)
                        .edit();
                editor.putInt(this.packageName, 0);
                editor.commit();

                this.running = false;
            } else {
                try
				{
                    // An interrupt is only logged, and the interval is still counted, so
                    // interrupting does not end the watch early.
                    Thread.sleep(intervalMillis);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
                elapsed += intervalMillis;

                if (elapsed >= timeoutMillis) {
                    this.running = false;
                }
            }
        }
    }
}
