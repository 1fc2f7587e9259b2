package com.calritor.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;

import app.download.AppExtra;

import com.calritor.box.activity.UGBoxMainActivity;
import com.calritor.box.view.UGBoxDownButton;
import com.sangdh.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameBoxAdServer;

/** Download with pause and resume, install offered when done, package-added marks installed and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest extends BoxTestBase {

    int taskState() {
        return count("UGbox.db", "select state from tab_task where packageName=?", "com.example.tank");
    }

    @Test
    public void downloadPauseResumeInstall() throws Exception {
        UGBoxMainActivity main = openList();
        UGBoxDownButton button = row(main.findViewById(R.id.ug_box_listview), 1).findViewById(R.id.ug_appdown);
        AppExtra task = button.getDownloadTask();
        assertEquals("下载", button.getText().toString());

        // the network drops as the download starts: it stops, paused
        setNetwork(-1, 0);
        button.performClick();
        assertEquals(201, taskState());
        waitFor(() -> task.state == 202);
        assertEquals(202, taskState());
        assertEquals("继续", button.getText().toString());

        // back on WiFi a tap resumes it to the end, and the installer is offered
        setNetwork(android.net.ConnectivityManager.TYPE_WIFI, 0);
        button.performClick();
        waitFor(() -> task.state == 205);
        assertEquals(205, taskState());
        assertEquals("安装", button.getText().toString());
        assertEquals(100, task.percent);
        assertEquals(GameBoxAdServer.APK_SIZE, new File(task.filePath).length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(task.filePath, install.getData().getPath());

        // the system installs the package: the task is marked installed and the install is reported
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tank";
        info.versionCode = 12;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tank")));
        waitFor(() -> task.state == 206);
        assertEquals(206, taskState());
        assertEquals("打开", button.getText().toString());
        waitFor(() -> server.reports(GAME_RPT).stream().anyMatch(p -> p.contains("\"clickstatus\":\"2\"")));
        JSONObject installed = null;
        for (String p : server.reports(GAME_RPT)) {
            JSONObject record = new JSONObject(p).getJSONArray("datas").getJSONObject(0);
            if (record.getString("clickstatus").equals("2")) {
                installed = record;
            }
        }
        assertEquals("1001", installed.getString("gameid"));
        assertEquals("rk1001", installed.getString("rptkey"));
    }
}
