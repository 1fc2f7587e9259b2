package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.badge.view.TipBadgeView;
import com.pelvivex.KC2011;
import com.jalmetix.webshop.views.JZADTabActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcBakContactActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcInformationActivity;
import com.quadalor.activity.service.KcMoreScreensTest;
import com.quadalor.activity.service.KcSigninFirstActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcMoreTest extends AppTestBase {

    private KcMoreActivity page;
    private ActivityController<KcMoreActivity> controller;

    /** Logs in, lets the app fetch the more-app config as it does at start, and opens the more tab. */
    private KcMoreActivity openMorePage() throws Exception {
        if (KcUserConfig.getDataString(app, "PREFS_ID_OF_KC").length() == 0) {
            logIn("13800000131");
        }
        KcUtil.requestMoreConfig(app);
        settle(1000);
        controller = Robolectric.buildActivity(KcMoreActivity.class).setup();
        page = controller.get();
        return page;
    }

    private View section(int position) {
        ListView list = (ListView) page.findViewById(R.id.more_listview);
        return list.getAdapter().getView(position, null, list);
    }

    private void clickPositive() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    private static String badge(View cell, int icon) {
        ViewGroup frame = (ViewGroup) cell.findViewById(icon).getParent();
        View badge = frame.getChildAt(1);
        return badge instanceof TipBadgeView && badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
    }

    @Test
    public void theGridShowsTheServersSectionsWithBadgesAndAnInCellOpensItsScreen() throws Exception {
        KcUserConfig.setData(RuntimeEnvironment.getApplication(), "jkey_richmessage_list_no", "4");
        openMorePage();
        assertEquals(2, KcMoreApp.getMoreApp(app).size());
        View hot = section(0);
        settle(500);
        assertTrue(new File(app.getCacheDir(), "images/more_hot.png").length() > 0); // the section's picture
        assertEquals("签到", ((TextView) hot.findViewById(R.id.more_textview_01)).getText().toString());
        assertEquals("New", badge(hot, R.id.more_imageview_01));
        assertEquals("4", badge(hot, R.id.more_imageview_03)); // the unread messages
        hot.findViewById(R.id.more_layout_01).performClick();
        assertEquals(KcSigninFirstActivity.class.getName(), nextScreen().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(null, badge(section(0), R.id.more_imageview_01)); // seen: no longer new

        hot.findViewById(R.id.more_layout_03).performClick();
        Intent messages = nextScreen();
        assertEquals(KcInformationActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("消息中心", messages.getStringExtra("title"));
        section(1).findViewById(R.id.more_layout_13).performClick(); // "200": the recharge tab
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aWapCellOpensItsPageWithTheAccountFilledIn() throws Exception {
        openMorePage();
        String uid = com.quadalor.base.KcUserConfig.getDataString(app, "PREFS_ID_OF_KC");
        View apps = section(1);
        apps.findViewById(R.id.more_layout_09).performClick();
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sangdh.intent.action.SINA_WEIBO", inApp.getAction());
        String url = inApp.getStringArrayExtra("AboutBusiness")[2];
        assertTrue(url, url.contains("/wap/activity.html?") && url.contains("uid=" + uid) && url.contains("pwd="));

        apps.findViewById(R.id.more_layout_10).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("type=web&") && browser.getDataString().contains("uid=" + uid));
    }

    @Test
    public void anApkCellDownloadsAfterConfirmingThenOpensAsAPlugin() throws Exception {
        openMorePage();
        section(1).findViewById(R.id.more_layout_12).performClick();
        clickPositive();
        settle(1500);
        Intent plugin = nextScreen();
        assertEquals(PluginProxyActivity.class.getName(), plugin.getComponent().getClassName());
        File apk = new File(plugin.getStringExtra("pluginLocation"));
        assertTrue(apk.getPath(), apk.getName().equals("game.apk") && apk.length() > 0);

        section(1).findViewById(R.id.more_layout_12).performClick(); // downloaded: opens without asking
        assertEquals(PluginProxyActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void anAppCellInstallsWhenMissingAndOffersTheUpdateWhenOld() throws Exception {
        openMorePage();
        section(1).findViewById(R.id.more_layout_11).performClick();
        clickPositive();
        settle(1500);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("/notes.apk"));

        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.notes";
        old.versionName = "1.0";
        shadowOf(app.getPackageManager()).installPackage(old);
        section(1).findViewById(R.id.more_layout_11).performClick();
        assertEquals("有新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theMoreCellOpensTheWholeSection() throws Exception {
        openMorePage();
        View apps = section(1);
        assertEquals("更多", ((TextView) apps.findViewById(R.id.more_textview_14)).getText().toString());
        apps.findViewById(R.id.more_layout_14).performClick();
        Intent list = nextScreen();
        assertEquals(KcMoreListActivity.class.getName(), list.getComponent().getClassName());
        KcMoreListActivity whole = Robolectric.buildActivity(KcMoreListActivity.class, list).setup().get();
        ListView rows = (ListView) whole.findViewById(R.id.more_list_listview);
        assertEquals(3, rows.getAdapter().getCount());
        View last = rows.getAdapter().getView(2, null, rows);
        assertEquals("找回密码", ((TextView) last.findViewById(R.id.more_textview_09)).getText().toString());
        last.findViewById(R.id.more_layout_09).performClick();
        assertEquals(com.quadalor.activity.service.KcResetPwdActivity.class.getName(),
                nextScreen().getComponent().getClassName());
    }

    @Test
    public void theFixedRowsOpenTheirScreensAndTheBackupRowCountsContactsNotBackedUp() throws Exception {
        Robolectric.setupContentProvider(KcMoreScreensTest.PhoneBook.class, "com.android.contacts");
        logIn("13800000138");
        KcUtil.startBackgroundSync(app); // as after login
        openMorePage();
        shadowOf((ListView) page.findViewById(R.id.more_listview)).populateItems();
        assertEquals("2", ((TextView) page.findViewById(R.id.backup_prompt_id)).getText().toString());
        int[] rows = { R.id.more_favourate_id, R.id.more_signin_id, R.id.more_makemoeny_id, R.id.more_backup_contact_id,
                R.id.more_yx_sdk };
        Class<?>[] screens = { KcFavourableActivity.class, KcSigninFirstActivity.class, KcMakeMoneyActivity.class,
                KcBakContactActivity.class, JZADTabActivity.class };
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }
    }

    @Test
    public void withoutAnAccountOrANetworkTheRowsSayWhyAndOpenNothing() throws Exception {
        page = Robolectric.buildActivity(KcMoreActivity.class).setup().get();
        shadowOf((ListView) page.findViewById(R.id.more_listview)).populateItems();
        page.findViewById(R.id.more_signin_id).performClick();
        assertNull(nextScreen());
        assertEquals(page.getString(R.string.sign_in_login_prompt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        page.findViewById(R.id.more_favourate_id).performClick();
        page.findViewById(R.id.more_backup_contact_id).performClick();
        assertNull(nextScreen());
        assertEquals(page.getString(R.string.not_network_connon_msg), ShadowToast.getTextOfLatestToast());
    }
}
