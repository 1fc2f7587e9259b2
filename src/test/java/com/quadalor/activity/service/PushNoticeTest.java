package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.pelvivex.SplashActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest extends AppTestBase {

    private void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        settle(1500);
    }

    /** Runs the next start of KcCoreService that logs the push channel in. */
    private void runChannelStart() {
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!"com.kc.tcp.heartbear".equals(service.getStringExtra("action")));
        Robolectric.buildService(KcCoreService.class, service).create().startCommand(0, 1);
    }

    /** Starts the app with an account and runs the push channel its config starts; returns the uid. */
    private String startLoggedInWithPushChannel(String phone) throws Exception {
        Resource.tcpAlarm = false; // a new process
        KcUtil.sortedNotices.clear();
        logIn(phone);
        start();
        runChannelStart();
        String uid = KcUserConfig.getDataString(app, "PREFS_ID_OF_KC");
        for (int i = 0; i < 50 && !standIns.push.online(uid); i++) {
            settle(100);
        }
        assertEquals(uid, standIns.push.logins().get(0).getString("uid"));
        assertEquals("secret1", standIns.push.logins().get(0).getString("password"));
        return uid;
    }

    private Notification awaitNotification(int id) throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 50 && shadowOf(nm).getNotification(id) == null; i++) {
            settle(100);
        }
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void pushedNoticeShowsAndItsButtonReportsAndOpensTheLink() throws Exception {
        String uid = startLoggedInWithPushChannel("13800001201");
        String pushId = standIns.push.sendNotice(uid, "充值优惠", "充100元送20元", "http://127.0.0.1/offer", "out", "去看看");

        Notification notification = awaitNotification(Integer.parseInt(pushId));
        assertEquals("充值优惠", notification.tickerText.toString());
        assertEquals("充值优惠", KcUtil.sortedNotices.get(0).title);
        KcShowMsg screen = Robolectric.buildActivity(KcShowMsg.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertEquals("充100元送20元", ((TextView) screen.findViewById(R.id.notice_content)).getText().toString());
        Button button = (Button) screen.findViewById(R.id.notice_buttontext);
        assertEquals("去看看", button.getText().toString());
        button.performClick();
        settle(500);

        assertEquals(pushId, standIns.account.recorded("statistic/push_notify").get(0).get("push_id"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/offer", opened.getDataString());
        assertTrue(screen.isFinishing());
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(fired.getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void firstStartArmsTheLocalPushFromLocalPushDateAndTheAlarmShowsItsNotice() throws Exception {
        start();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarm(alarms, "android.alarm.localpush.action.sangdh");
        assertEquals(3600000, first.triggerAtTime - System.currentTimeMillis(), 60000);

        alarms.fireAlarm(first);
        settle(100);

        Notification notification = awaitNotification(0);
        assertEquals("【3G免费电话】注册即可获得最高60分钟免费通话", notification.tickerText.toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("500", tap.getStringExtra("messagelink"));
        assertTrue(tap.getBooleanExtra("localpush", false));
        // the next of LocalPushDate's first row is armed
        assertEquals(1, KcUserConfig.getDataInt(app, "PushSendIndex"));
        ShadowAlarmManager.ScheduledAlarm second = alarm(alarms, "android.alarm.localpush.action.sangdh");
        assertEquals(10800000, second.triggerAtTime - System.currentTimeMillis(), 60000);

        // the second notice waits for the 15:00-23:00 window (alarm 7) and the state turns to waiting
        alarms.fireAlarm(second);
        settle(100);
        assertEquals(1, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
        assertEquals(1, KcUserConfig.getDataInt(app, "jkey_localpushstate"));
        assertTrue(KcUserConfig.getDataString(app, "JKey_PushSendMessage").startsWith("【3G免费电话】亲，您有30分钟"));
        boolean deferred = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            deferred |= shadowOf(alarm.operation).getSavedIntent().getIntExtra("LOCALPUSHACTION", -1) == 7;
        }
        assertTrue(deferred);

        while (nextScreen() != null) {
            // the screens the start opened
        }
        String[][] opens = { { "500", KcWelcomeNewMainActivity.class.getName() },
                { "302", KcSigninFirstActivity.class.getName() }, { "303", KcMakeMoneyActivity.class.getName() },
                { "305", KC2011.class.getName() } };
        for (String[] link : opens) { // the app is running: the link opens its screen
            open(KcShowMsg.class, new Intent(tap).putExtra("messagelink", link[0]));
            assertEquals(link[1], nextScreen().getComponent().getClassName());
        }
        ((KcApplication) app).exit(); // not running: the start passes the link on to the tabs
        open(KcShowMsg.class, new Intent(tap).putExtra("messagelink", "305"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().resolveActivity(restart, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        settle(500);
        KC2011 tabs = Robolectric.buildActivity(KC2011.class, nextScreen()).setup().get();
        assertEquals(3, tabs.getTabHost().getCurrentTab());
    }

    @Test
    public void pushChannelFallsBackToTheSocketSettingAndNeedsAnAccount() throws Exception {
        Intent heartbeat = new Intent(app, KcCoreService.class).putExtra("action", "com.kc.tcp.heartbear");
        Robolectric.buildService(KcCoreService.class, heartbeat).create().startCommand(0, 1);
        settle(1000);
        assertEquals(0, standIns.push.logins().size());

        logIn("13800001205"); // no pushed address stored: Resource.SOCKET_HOST / SOCKET_PORT
        Robolectric.buildService(KcCoreService.class, heartbeat).create().startCommand(0, 2);
        String uid = KcUserConfig.getDataString(app, "PREFS_ID_OF_KC");
        for (int i = 0; i < 50 && !standIns.push.online(uid); i++) {
            settle(100);
        }
        assertTrue(standIns.push.online(uid));
    }

    /** The heartbeat alarm, once the channel has read the login answer. */
    private ShadowAlarmManager.ScheduledAlarm heartbeatAlarm(ShadowAlarmManager alarms) throws Exception {
        for (int i = 0; i < 50 && alarm(alarms, KcUserConfig.JKey_ACTION_LoadPush) == null; i++) {
            settle(100);
        }
        return alarm(alarms, KcUserConfig.JKey_ACTION_LoadPush);
    }

    /** Fires the heartbeat alarm and runs the service start that HeartbeatReceiver asks for. */
    private void heartbeat(ShadowAlarmManager alarms) throws Exception {
        alarms.fireAlarm(heartbeatAlarm(alarms));
        settle(100);
        runChannelStart();
        settle(500);
    }

    @Test
    public void heartbeatAlarmLogsADroppedChannelInAgainAndNotWhileItIsOnline() throws Exception {
        String uid = startLoggedInWithPushChannel("13800001203");
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(300000, heartbeatAlarm(alarms).interval);

        heartbeat(alarms);
        assertEquals(1, standIns.push.logins().size());

        standIns.push.disconnect(uid);
        settle(300);
        heartbeat(alarms);
        for (int i = 0; i < 50 && !standIns.push.online(uid); i++) {
            settle(100);
        }
        assertEquals(2, standIns.push.logins().size());
        String pushId = standIns.push.sendNotice(uid, "重新连上", "通知又能收到了", "200", "in", "");
        assertEquals("重新连上", awaitNotification(Integer.parseInt(pushId)).tickerText.toString());
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void noticeListOpensMarksDeletesAndClearsNotices() throws Exception {
        String uid = startLoggedInWithPushChannel("13800001202");
        String first = standIns.push.sendNotice(uid, "旧通知", "旧的正文", "200", "in", "去充值");
        String second = standIns.push.sendNotice(uid, "新通知", "新的正文", "300", "in", "");
        awaitNotification(Integer.parseInt(second));
        awaitNotification(Integer.parseInt(first));

        Intent open = new Intent(app, KcNoticeMsgActivity.class); // as jumpUrl "3010" opens it
        KcNoticeMsgActivity screen = Robolectric.buildActivity(KcNoticeMsgActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.message_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新通知", ((TextView) row(list, 0).findViewById(R.id.message_title_textview)).getText().toString());

        row(list, 1).findViewById(R.id.message_title_layout).performClick();
        settle(300);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.message_img_left).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.message_img_left).getVisibility());
        assertEquals(first, standIns.account.recorded("statistic/push_notify").get(0).get("push_id"));
        Intent content = nextScreen();
        row(list, 1).findViewById(R.id.layout_enter_detail).performClick(); // a read notice is reported once
        settle(300);
        assertEquals(1, standIns.account.recorded("statistic/push_notify").size());
        assertEquals(KcNoticeContentActivity.class.getName(), content.getComponent().getClassName());
        KcNoticeContentActivity detail = Robolectric.buildActivity(KcNoticeContentActivity.class, content).setup().get();
        assertEquals("旧通知", ((TextView) detail.findViewById(R.id.sys_title_txt)).getText().toString());
        assertEquals("旧的正文", ((TextView) detail.findViewById(R.id.favourableInfoView)).getText().toString());
        assertEquals("去充值", ((Button) detail.findViewById(R.id.back1)).getText().toString());

        row(list, 0).findViewById(R.id.message_title_layout).performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("旧通知", KcUtil.sortedNotices.get(0).title);

        shadowOf(screen).clickMenuItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settle(100);
        assertEquals(0, list.getAdapter().getCount());
    }
}
