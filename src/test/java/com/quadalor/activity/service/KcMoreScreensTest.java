package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.ui.KcSigninDialog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class KcMoreScreensTest extends AppTestBase {

    /** The phone's contacts: two people, one number each. */
    public static class PhoneBook extends ContentProvider {
        static final String[][] people = { { "1", "张三", "138-0000-0001" }, { "2", "李四", "13800000002" } };

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] person : people) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].endsWith("_id") ? person[0] : "display_name".equals(columns[i]) ? person[1]
                            : "data1".equals(columns[i]) ? person[2] : "2";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** The share dialog the intent opens: a Tencent Weibo share's success sets the flag of this kind of share. */
    private void sharedAs(Intent share, String flag) {
        assertTrue(share.getBooleanExtra(flag, false));
        KcSigninDialog dialog = open(KcSigninDialog.class, share);
        app.sendBroadcast(new Intent("android.intent.action.TENCENT_SEND_SUC"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(KcUserConfig.getDataBoolean(app, flag, false));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void signingInCountsOnceADayAsTheServerSays() throws Exception {
        logIn("13800000133");
        AccountServer.Account account = standIns.account.account("13800000133");
        int gift = account.gift;
        KcSigninFirstActivity screen = Robolectric.buildActivity(KcSigninFirstActivity.class).setup().get();
        screen.signinButton.performClick();
        settle(1000);
        assertEquals(gift + 50, account.gift);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), KcUserConfig.getDataString(app, "sign_day"));
        assertEquals(app.getString(R.string.sign_in_more), screen.signinButton.getText().toString());
        sharedAs(nextScreen(), "share_judge"); // the sign-in share opens

        KcUserConfig.setData(app, "sign_day", ""); // the app forgot, the server did not
        screen = Robolectric.buildActivity(KcSigninFirstActivity.class).setup().get();
        screen.signinButton.performClick();
        settle(1000);
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(gift + 50, account.gift);
    }

    private static boolean dailyAlarmSet(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.interval == AlarmManager.INTERVAL_DAY) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theReminderTimeIsKeptAndItsSwitchSetsTheDailyAlarm() throws Exception {
        logIn("13800000134");
        KcSigninFirstActivity screen = Robolectric.buildActivity(KcSigninFirstActivity.class).setup().get();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        screen.clockSwitchImage.performClick(); // no time yet: asks for one
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30", KcUserConfig.getDataString(app, KcUserConfig.JKEY_SETTING_CLOCK_TIME));
        assertTrue(KcUserConfig.getDataBoolean(app, KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, false));
        assertTrue(dailyAlarmSet(alarms));

        screen.clockSwitchImage.performClick(); // off
        assertFalse(KcUserConfig.getDataBoolean(app, KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, true));
        assertFalse(dailyAlarmSet(alarms));
        screen = Robolectric.buildActivity(KcSigninFirstActivity.class).setup().get();
        screen.clockSwitchImage.performClick(); // on again, at the kept time
        assertEquals("07:30", text(screen, R.id.clock_time_tv));
    }

    @Test
    public void contactsAreBackedUpAsVCardsAndRestoredIntoThePhone() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        logIn("13800000135");
        AccountServer.Account account = standIns.account.account("13800000135");
        KcUtil.startBackgroundSync(app); // as after login: stores the server's backup count
        settle(1000);
        KcBakContactActivity screen = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
        screen.findViewById(R.id.bak_backup_btn).performClick();
        settle(100);
        confirm();
        settle(1000);
        assertTrue(account.vcard, account.vcard.contains("N:张三\r\nTEL:13800000001\r\nEND:VCARD")
                && account.vcard.contains("N:李四\r\nTEL:13800000002"));
        assertEquals("服务器备份：2 位", text(screen, R.id.bak_server_num_tv));
        assertFalse(text(screen, R.id.bak_time_tv).contains(app.getString(R.string.bak_none)));
        sharedAs(nextScreen(), "bak_share_judge"); // the backup share opens

        screen.findViewById(R.id.bak_renew_btn).performClick();
        settle(100);
        confirm();
        settle(1000);
        Intent restore = shadowOf(app).getNextStartedActivity();
        assertEquals("text/x-vcard", restore.getType());
        assertEquals(account.vcard, new String(Files.readAllBytes(new File(restore.getData().getPath()).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void restoringWithoutABackupAndBackingUpNoContactsAreRefused() throws Exception {
        logIn("13800000136");
        KcBakContactActivity screen = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
        screen.findViewById(R.id.bak_renew_btn).performClick();
        settle(100);
        confirm();
        settle(1000);
        assertEquals("您还没有备份过联系人", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.bak_backup_btn).performClick();
        settle(100);
        confirm();
        settle(500);
        assertEquals(app.getString(R.string.bak_contact_null_ornot), ShadowToast.getTextOfLatestToast());
        assertNull(standIns.account.account("13800000136").vcard);
    }

    @Test
    public void theFavourablePageShowsTheServersInfoAndOpensTheTariffPage() throws Exception {
        logIn("13800000137");
        Robolectric.buildActivity(KC2011.class).setup(); // its system message brings the favourable info
        settle(1000);
        KcFavourableActivity screen = Robolectric.buildActivity(KcFavourableActivity.class).setup().get();
        assertEquals("充100元送20元话费", text(screen, R.id.favourableInfoView));

        screen.findViewById(R.id.favourate_tariff_btn).performClick();
        Intent tariff = nextScreen();
        KcHtmlActivity page = Robolectric.buildActivity(KcHtmlActivity.class, tariff).setup().get();
        assertEquals("资费说明", text(page, R.id.sys_title_txt));
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(tariff.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }
}
