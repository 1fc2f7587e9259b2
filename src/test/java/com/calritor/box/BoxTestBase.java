package com.calritor.box;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.download.AppConfig;
import app.download.AppDownloadManager;
import app.download.AppListAdapter;

import com.calritor.box.activity.UGBoxMainActivity;
import com.sangdh.R;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.GameBoxAdServer;

/** Starts the ad stand-in, points the box at it and puts the phone on WiFi. */
abstract class BoxTestBase {
    static final String GAME_RPT = "/gamebox/rpt/gameDataRpt.do";

    Application app;
    GameBoxAdServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GameBoxAdServer(0);
        server.start();
        AppConfig.baseUrl = server.baseUrl();
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        // the list takes one tap a second, counted across screens: each test starts untapped
        Field lastClick = AppListAdapter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void stopServer() {
        AppDownloadManager.getInstance().release(app);
        server.stop();
    }

    /** type -1: no network. */
    void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets background threads run and the main looper handle what they post, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the game list and waits for its first page. */
    UGBoxMainActivity openList() throws Exception {
        UGBoxMainActivity activity = Robolectric.buildActivity(UGBoxMainActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.ug_box_listview);
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /** The list's row at an adapter position (the banner header is 0), laid out as on a phone screen. */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    int count(String db, String sql, String... args) {
        SQLiteDatabase database = app.openOrCreateDatabase(db, 0, null);
        try (Cursor cursor = database.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            database.close();
        }
    }
}
