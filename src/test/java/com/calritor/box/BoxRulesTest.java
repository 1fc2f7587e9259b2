package com.calritor.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.download.AppConfig;
import app.download.AppExtra;

import com.calritor.box.activity.UGBoxDetailActivity;
import com.calritor.box.activity.UGBoxMainActivity;
import com.calritor.box.view.UGBoxDownButton;
import com.sangdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the jobs rest on: paging on scroll, screenshots by network type, update and failed downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxRulesTest extends BoxTestBase {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        UGBoxMainActivity main = openList();
        ListView list = main.findViewById(R.id.ug_box_listview);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, 4, 4);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(1 + 3, list.getAdapter().getCount());
    }

    UGBoxDetailActivity detail() throws Exception {
        Intent intent = new Intent(app, UGBoxDetailActivity.class).putExtra("appid", "1001").putExtra("appkey", "rk1001");
        UGBoxDetailActivity detail = Robolectric.buildActivity(UGBoxDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.loadingText.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void screenshotsWaitForATapOn2gAndAskForSettingsWithoutNetwork() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        UGBoxDetailActivity detail = detail();
        GridView shots = detail.findViewById(R.id.ug_intro_imageUrls);
        View prompt = detail.findViewById(R.id.ug_img_intro_text_layout);
        assertEquals(View.GONE, shots.getVisibility());
        assertEquals("当前网络下载可能消耗大量流量费用，建议在WiFi/3G模式下下载。",
                ((TextView) detail.findViewById(R.id.ug_img_intro_imageUrls_text)).getText().toString());
        prompt.performClick();
        assertEquals(View.VISIBLE, shots.getVisibility());
        assertEquals(3, shots.getAdapter().getCount());

        setNetwork(-1, 0);
        UGBoxDetailActivity offline = detail();
        offline.findViewById(R.id.ug_img_intro_text_layout).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());

        // the list's next page fails offline: the button says so, and after one tap on it
        // the next opens the settings
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        UGBoxMainActivity main = openList();
        setNetwork(-1, 0);
        AppConfig.baseUrl = "http://127.0.0.1:1";
        Button more = main.findViewById(R.id.ux_game_loadmore_button);
        more.performClick();
        waitFor(() -> more.getText().toString().startsWith("网络未连接"));
        more.performClick();
        more.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void olderInstalledVersionOffersUpdateAndAFailedDownloadOffersRetry() throws Exception {
        PackageInfo older = new PackageInfo();
        older.packageName = "com.example.tank";
        older.versionCode = 5;
        older.versionName = "1.0";
        shadowOf(app.getPackageManager()).installPackage(older);
        UGBoxMainActivity main = openList();
        UGBoxDownButton button = row(main.findViewById(R.id.ug_box_listview), 1).findViewById(R.id.ug_appdown);
        AppExtra task = button.getDownloadTask();
        assertEquals(204, task.state);
        assertEquals("更新", button.getText().toString());

        server.stop();
        button.performClick();
        // the failure is stored by the download thread and shown by the main one, in either order
        waitFor(() -> "重试".equals(button.getText().toString())
                && count("UGbox.db", "select count(*) from tab_task where packageName=? and state=203", "com.example.tank") == 1);
        assertEquals(203, task.state);
    }
}
