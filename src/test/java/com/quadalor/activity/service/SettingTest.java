package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.pelvivex.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The settings tab, the about and help screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private Intent opened(Activity screen, int row, Class<?> expected) {
        screen.findViewById(row).performClick();
        Intent next = nextScreen();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void clickDialogButton(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void rowsOpenTheirScreensBehindTheLoginAndNetworkChecks() throws Exception {
        KcSettingActivity setting = start(KcSettingActivity.class);
        setting.findViewById(R.id.set_call_disp_id).performClick();
        assertNull(nextScreen());
        clickDialogButton(R.id.positiveButton);
        assertEquals(KcWelcomeNewLoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        logIn("13800001101");
        int[] rows = { R.id.set_personal_user, R.id.set_check_balance_id, R.id.set_call_disp_id, R.id.set_dial_setting,
                R.id.set_dial_test, R.id.set_def_call_id, R.id.set_feedback_id, R.id.set_about_id, R.id.set_bind_phone_id };
        Class<?>[] screens = { KcPersonalActivity.class, KcSearchBalanceActivity.class, KcCallDisplayActivity.class,
                KcDialSettingActivity.class, KcDialTestActivity.class, KcDefCallActivity.class, KcFeedBackActivity.class,
                KcAboutActivity.class, KcRebindActivity.class };
        for (int i = 0; i < rows.length; i++) {
            opened(setting, rows[i], screens[i]);
        }
        assertTrue(opened(setting, R.id.set_dial_answer_id, KcCallDisplayActivity.class).getBooleanExtra("isCallAnswer", false));
        KcUserConfig.setData(app, "reg_bind_type", "mo");
        assertEquals("403", opened(setting, R.id.set_bind_phone_id, KcMtErrorActivity.class).getStringExtra("link"));

        // the information pages fall back to the pages shipped in the assets
        int[] pages = { R.id.set_cost_info_id, R.id.set_recharge_info_id, R.id.set_help_id };
        for (int page : pages) {
            String url = opened(setting, page, KcHtmlActivity.class).getStringExtra("url");
            assertTrue(url, url.startsWith("file:///android_asset/"));
            app.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
        KcCoreService.changePhoneNumber(app); // the server's config names its own pages, which answer
        for (int page : pages) {
            URL url = new URL(opened(setting, page, KcHtmlActivity.class).getStringExtra("url"));
            assertEquals(url + "", 200, ((HttpURLConnection) url.openConnection()).getResponseCode());
        }

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        setting.findViewById(R.id.set_call_disp_id).performClick();
        assertNull(nextScreen());
        assertEquals(setting.getString(R.string.not_network_connon_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keypadToneIconTogglesItsPrefAndTheDialPadFollows() throws Exception {
        KcSettingActivity setting = start(KcSettingActivity.class);
        ImageView icon = (ImageView) setting.findViewById(R.id.set_keypad_tone_id);
        icon.performClick();
        assertTrue(KcUserConfig.getDataBoolean(app, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false));
        assertEquals(R.drawable.choose_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());

        KcDialActivity dial = start(KcDialActivity.class);
        dial.findViewById(R.id.DigitOneButton).performClick();
        settle(300);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        icon.performClick();
        assertFalse(KcUserConfig.getDataBoolean(app, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, true));
        dial.findViewById(R.id.DigitTwoButton).performClick();
        settle(300);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void newVersionBadgeShowsWhileAnUpgradeIsStoredAndHidesWhenAboutOpens() throws Exception {
        KcSettingActivity plain = start(KcSettingActivity.class);
        assertFalse(plain.findViewById(R.id.new_version_iv).getParent() instanceof android.widget.FrameLayout);

        KcUserConfig.setData(app, "JKey_UpgradeUrl", standIns.box.baseUrl() + "/apk/com.example.tank.apk");
        KcSettingActivity setting = start(KcSettingActivity.class);
        TextView badge = (TextView) ((ViewGroup) setting.findViewById(R.id.new_version_iv).getParent()).getChildAt(1);
        assertEquals("New", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        opened(setting, R.id.set_about_id, KcAboutActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheStoredUpgradeWhichDownloads() throws Exception {
        KcAboutActivity about = start(KcAboutActivity.class);
        assertEquals(about.getString(R.string.about_version) + AppConfig.appVersion,
                ((TextView) about.findViewById(R.id.version_info_textview)).getText().toString());
        about.findViewById(R.id.check_upgrade).performClick();
        settle(2100);
        assertEquals("您的3G版本已是最新版本，无需升级！", ShadowToast.getTextOfLatestToast());

        KcUtil.startBackgroundSync(app); // stores the server's upgrade
        settle(1000);
        about.findViewById(R.id.check_upgrade).performClick();
        settle(2100);
        assertEquals("修复已知问题，提升通话质量", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        clickDialogButton(R.id.positiveButton);
        settle(1500);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals("3g.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void hotlineDialsLocallyUnlessLoggedInWithBalanceAndTheWebsiteOpensInApp() throws Exception {
        KcUserConfig.setData(app, "service_phone", "4001234567");
        KcAboutActivity about = start(KcAboutActivity.class);
        about.findViewById(R.id.kf_mobile_layout).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        logIn("13800001102");
        KcUserConfig.setData(app, "BASICBALANCE", "5.00");
        about.findViewById(R.id.kf_mobile_layout).performClick();
        clickDialogButton(R.id.positiveButton); // 3G拨打
        assertTrue(about.isFinishing());
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
        settle(800);
        boolean sent = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            sent |= "com.jalveto.action.setcallphone".equals(broadcast.getAction())
                    && "4001234567".equals(broadcast.getStringExtra("callNumber"));
        }
        assertTrue(sent);

        AboutWebsiteClickListener.websiteUrl = "http://127.0.0.1:" + standIns.account.getPort() + "/";
        about = start(KcAboutActivity.class);
        Intent page = opened(about, R.id.mobile_gw, KcHtmlActivity.class);
        assertTrue(page.getStringExtra("url").startsWith(AboutWebsiteClickListener.websiteUrl + "index.php?autoLogin/index/userId/"));
    }

    @Test
    public void helpPicturesPageByThemselvesAndBySwipeAndItsRowsOpenTheirScreens() throws Exception {
        logIn("13800001103");
        KcHelpActivity help = start(KcHelpActivity.class);
        ViewPager pager = (ViewPager) help.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        settle(1300);
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        assertEquals(R.drawable.page_indicator_focused,
                shadowOf(help.findViewById(R.id.v_dot2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.page_indicator, shadowOf(help.findViewById(R.id.v_dot1).getBackground()).getCreatedFromResId());

        opened(help, R.id.set_dial_setting, KcDialSettingActivity.class);
        opened(help, R.id.set_call_disp_id, KcCallDisplayActivity.class);
    }
}
