package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ralrino.api.RalriNoSDKApi;
import com.ralrino.common.broadcaset.UGShopBroadcast;
import com.ralrino.giftlist.ApiClient;
import com.ralrino.giftlist.AppDataStore;
import com.ralrino.giftlist.GameInfo;
import com.ralrino.giftlist.ReportManager;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import server.GiftListAdServer;

/** The gift list's start and exit, and its repeating report of kept click logs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftListReportTest {

    private Context context;
    private ShadowAlarmManager alarms;
    private GiftListAdServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ApiClient.baseUrl = "http://127.0.0.1:" + port;
    }

    @After
    public void tearDown() {
        RalriNoSDKApi.getInstance().exitSDK(context);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startSchedulesTheReportAndExitCancelsIt() {
        RalriNoSDKApi.getInstance().initSDK(context);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
        assertEquals(10 * 1000, scheduled.get(0).getIntervalMs());
        assertEquals(UGShopBroadcast.ACTION, shadowOf(scheduled.get(0).operation).getSavedIntent().getAction());

        RalriNoSDKApi.getInstance().exitSDK(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void keptClickLogsReachTheServerOnTheAlarmAndAreCleared() throws Exception {
        AppDataStore store = new AppDataStore(context);
        // a click whose report fails (the server is down) is kept for the repeating report
        ReportManager.getInstance().reportClick(null, context, game("9101", "r9101"));
        awaitPostedResult();
        assertEquals(1, store.getClickLogs().size());

        RalriNoSDKApi.getInstance().initSDK(context);
        runAlarm();
        assertEquals(1, store.getClickLogs().size());

        startServer();
        runAlarm();
        assertEquals(1, server.reports.size());
        JSONObject report = server.reports.get(0);
        assertEquals("9101", report.getString("gameid"));
        assertEquals("r9101", report.getString("rptkey"));
        assertEquals("3", report.getString("clickstatus"));
        assertEquals("3", report.getString("sendtype"));
        assertTrue(store.getClickLogs().isEmpty());
    }

    @Test
    public void repeatedStartsKeepOneAlarmAndRepeatedExitsAreHarmless() {
        RalriNoSDKApi.getInstance().initSDK(context);
        RalriNoSDKApi.getInstance().initSDK(context);
        assertEquals(1, alarms.getScheduledAlarms().size());
        RalriNoSDKApi.getInstance().exitSDK(context);
        RalriNoSDKApi.getInstance().exitSDK(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void anAcceptedClickIsNotKeptAndAnEmptyStoreSendsNothing() throws Exception {
        startServer();
        ReportManager.getInstance().reportClick(null, context, game("9102", "r9102"));
        awaitPostedResult();
        assertEquals(1, server.reports.size());
        assertTrue(new AppDataStore(context).getClickLogs().isEmpty());

        RalriNoSDKApi.getInstance().initSDK(context);
        alarms.getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.reports.size());
    }

    private static GameInfo game(String id, String rptKey) {
        GameInfo game = new GameInfo();
        game.setGameName(id);
        game.setRptKey(rptKey);
        return game;
    }

    private void startServer() throws Exception {
        server = new GiftListAdServer(port);
        server.start();
    }

    /** Fires the scheduled alarm: the receiver gets it and hands the kept logs to a report thread. */
    private void runAlarm() throws Exception {
        alarms.getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        awaitPostedResult();
    }

    /** Waits for the report thread to post its result to the main looper, then runs it. */
    private static void awaitPostedResult() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (main.isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        main.idle();
    }
}
