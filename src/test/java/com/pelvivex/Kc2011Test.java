package com.pelvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.activity.ui.SystemNoticeDialog;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Kc2011Test extends AppTestBase {

    private KC2011 openTabs() throws Exception {
        KC2011 tabs = Robolectric.buildActivity(KC2011.class).setup().get();
        settle(1000);
        return tabs;
    }

    @Test
    public void theFiveTabsOpenTheirScreens() throws Exception {
        logIn("13800000011");
        KC2011 tabs = openTabs();
        String[] tags = { "dial", "contact", "recharge", "more", "setting" };
        Class<?>[] screens = { KcDialActivity.class, KcContactsListActivity.class, KcRechargeMain.class,
                KcMoreActivity.class, KcSettingActivity.class };
        for (int i = 0; i < tags.length; i++) {
            TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag(tags[i]);
            Intent content = shadowOf(spec).getContentAsIntent();
            assertEquals(screens[i].getName(), content.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), content).setup().get();
            settle(200);
            assertTrue(screen.getWindow().getDecorView().isShown() || !screen.isFinishing());
        }
    }

    @Test
    public void dialPadStateSwapsTheCallBarWhichDialsAndGoesToContacts() throws Exception {
        logIn("13800000012");
        KC2011 tabs = openTabs();
        for (int i = 0; i < 5; i++) {
            tabs.getTabWidget().addView(new View(tabs)); // the indicators a device's TabHost adds
        }
        View callBar = tabs.findViewById(R.id.tab_call_layout);
        tabs.onToggled(true);
        assertEquals(View.VISIBLE, callBar.getVisibility());
        assertEquals(View.INVISIBLE, tabs.getTabWidget().getChildTabViewAt(2).getVisibility());

        tabs.findViewById(R.id.tab_call_image_button).performClick();
        assertTrue(broadcastSent("com.sangdh.dial.call"));

        tabs.findViewById(R.id.tab_add_contact_laout).performClick();
        assertEquals(View.GONE, callBar.getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabWidget().getChildTabViewAt(2).getVisibility());
        assertEquals(1, tabs.getTabHost().getCurrentTab());
    }

    private boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unreadSystemMessagesShowOnceAndTheButtonOpensTheTarget() throws Exception {
        logIn("13800000013");
        openTabs();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof SystemNoticeDialog);
        assertEquals("102", KcUserConfig.getDataString(app, "ReadSysMsgID"));
        notice.findViewById(R.id.system_notice_button).performClick();
        assertEquals(com.quadalor.activity.service.KcSigninFirstActivity.class.getName(), nextScreen().getComponent().getClassName());

        ShadowDialog.reset();
        openTabs();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeIsPromptedAsOftenAsItsTipCountAllows() throws Exception {
        logIn("13800000014");
        KcUserConfig.setData(app, "JKey_UpgradeUrl", "http://127.0.0.1/app.apk");
        KcUserConfig.setData(app, "JKey_UpgradeMandatory", "force");
        KcUserConfig.setData(app, "jkey_upgradetipsnumber", "");
        openTabs(); // an empty tip count prompts nothing, and does not crash
        assertEquals(0, KcUserConfig.getDataInt(app, "jkey_upgradecurrenttipsnumber"));

        KcUserConfig.setData(app, "jkey_upgradetipsnumber", "1");
        openTabs();
        openTabs();
        assertEquals(1, KcUserConfig.getDataInt(app, "jkey_upgradecurrenttipsnumber"));
    }
}
