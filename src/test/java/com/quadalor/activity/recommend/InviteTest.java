package com.quadalor.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.activity.service.KcRedPacketShareActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InviteTest.Radio.class)
public class InviteTest extends AppTestBase {

    /** The phone's radio, which splits a text into SMS parts (the SDK's own needs the device's SMS service). */
    @Implements(SmsManager.class)
    public static class Radio extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<String>();
            for (int start = 0; start < text.length(); start += 70) {
                parts.add(text.substring(start, Math.min(text.length(), start + 70)));
            }
            return parts;
        }
    }

    private AccountServer.Account me;

    @Before
    public void phoneWithContacts() throws Exception {
        logIn("13800000041");
        me = standIns.account.account("13800000041");
        KcCoreService.CONTACTLIST.clear();
        String[][] book = { { "张三", "13912340001", "zhangsan" }, { "李四", "13912340002", "lisi" },
                { "王五", "13912340003", "wangwu" } };
        for (int i = 0; i < book.length; i++) {
            KcContactItem item = new KcContactItem();
            item.contactId = i + 1;
            item.displayName = book[i][0];
            item.phoneNumber = book[i][1];
            item.sortKey = book[i][2];
            KcCoreService.CONTACTLIST.add(item);
        }
    }

    /** The tile of the invite list's grid that shows the name. */
    private static View tile(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int row = 0; row < adapter.getCount(); row++) {
            ViewGroup cells = (ViewGroup) adapter.getView(row, null, list);
            int[] ids = { R.id.invite_contact_tv01, R.id.invite_contact_tv02, R.id.invite_contact_tv03 };
            int[] layouts = { R.id.invite_contact_rl01, R.id.invite_contact_rl02, R.id.invite_contact_rl03 };
            int[] icons = { R.id.invite_contact_iv01, R.id.invite_contact_iv02, R.id.invite_contact_iv03 };
            for (int i = 0; i < 3; i++) {
                if (name.equals(((TextView) cells.findViewById(ids[i])).getText().toString())) {
                    return cells.findViewById("+".equals(name) ? layouts[i] : icons[i]);
                }
            }
        }
        return null;
    }

    /** The radio's answer to each sent part: the SENT_MESSAGE_ACTION broadcast with the result code. */
    private void radioReports(int count, int resultCode) throws Exception {
        for (int i = 0; i < count; i++) {
            app.sendOrderedBroadcast(new Intent("SENT_MESSAGE_ACTION"), null, null, null, resultCode, null, null);
            settle(100);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(300);
        return screen;
    }

    @Test
    public void invitesBySmsThePickedContactsAndTellsTheServer() throws Exception {
        KcMakeMoneyActivity money = Robolectric.buildActivity(KcMakeMoneyActivity.class).setup().get();
        money.findViewById(R.id.relativelayout_01).performClick();
        KcMsgInviteActivity invite = (KcMsgInviteActivity) open(nextScreen());
        ListView grid = (ListView) invite.findViewById(R.id.invite_sel_con_list);
        assertNotNull(tile(grid, "王五"));

        tile(grid, "+").performClick();
        settle(100);
        Intent pick = nextScreen();
        assertTrue(pick.getBooleanExtra("INVITECONTACT", false));
        KcContactsSelectActivity select = (KcContactsSelectActivity) open(pick);
        ListView rows = (ListView) select.findViewById(R.id.contact_select_list);
        ((EditText) select.findViewById(R.id.contact_search_input)).setText("li");
        assertEquals(1 + rows.getHeaderViewsCount(), rows.getAdapter().getCount());
        ((EditText) select.findViewById(R.id.contact_search_input)).setText("");
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0); // unpicks 张三
        rows.performItemClick(null, rows.getHeaderViewsCount() + 2, 0); // unpicks 王五
        ((EditText) select.findViewById(R.id.contact_search_input)).setText("wang");
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0); // picks 王五 again
        select.findViewById(R.id.contact_select_confirm).performClick();
        shadowOf(invite).receiveResult(pick, Activity.RESULT_CANCELED, shadowOf(select).getResultIntent());
        assertNull(tile(grid, "张三"));

        invite.findViewById(R.id.invite_send_btn).performClick();
        assertEquals("13912340003", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        radioReports(2, Activity.RESULT_OK);
        settle(1500);
        assertEquals("[13912340002, 13912340003]", me.invited.toString());
        Intent result = nextScreen();
        assertEquals(KcDialogActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("sendNoteContent").contains("2个好友"));
    }

    @Test
    public void inviteRefusesAnEmptyListAndReportsAFailedSms() throws Exception {
        KcMsgInviteActivity invite = Robolectric.buildActivity(KcMsgInviteActivity.class).setup().get();
        tile((ListView) invite.findViewById(R.id.invite_sel_con_list), "张三").performClick(); // removes the tile
        settle(100);
        assertEquals(invite.getString(R.string.invite_sel_con_num_str, 2),
                ((TextView) invite.findViewById(R.id.invite_sel_con_title)).getText().toString());
        invite.findViewById(R.id.invite_send_btn).performClick();
        radioReports(1, 1); // generic failure
        settle(500);
        assertNull(nextScreen());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(me.invited.isEmpty());

        KcCoreService.CONTACTLIST.clear();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        KcMsgInviteActivity empty = Robolectric.buildActivity(KcMsgInviteActivity.class).setup().get();
        empty.findViewById(R.id.invite_send_btn).performClick();
        assertEquals(empty.getString(R.string.send_phone_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void redPacketShowsTheBalanceInYuanAndSharesThroughTheInviteScreen() throws Exception {
        me.redBalance = 1234;
        me.redValidDate = "2030-01-01"; // a date without a time
        KcUtil.jumpUrl("3034", app, 0, null);
        KcRedPacketShareActivity red = (KcRedPacketShareActivity) open(nextScreen());
        settle(1500);
        TextView info = (TextView) red.findViewById(R.id.red_pack_info);
        assertEquals("红包基金：12.34元，可分享：5人", info.getText().toString());
        assertEquals("红包有效期：2030-01-01", ((TextView) red.findViewById(R.id.red_pack_valid_date)).getText().toString());

        red.findViewById(R.id.share_btn).performClick();
        Intent share = nextScreen();
        assertTrue(share.getBooleanExtra("REDPACKETMSGSNED", false));
        KcMsgInviteActivity invite = (KcMsgInviteActivity) open(share);
        invite.findViewById(R.id.invite_send_btn).performClick();
        settle(2500);
        assertEquals(3, me.shared.size());
        assertEquals("红包基金：4.94元，可分享：2人", info.getText().toString());
        radioReports(3, Activity.RESULT_OK);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redPacketExplainsOnTheFirstVisitOnlyAndRefusesWhenNothingIsLeft() throws Exception {
        me.redNum = 0;
        me.redBalance = 0;
        KcUtil.jumpUrl("3034", app, 0, null);
        KcRedPacketShareActivity red = (KcRedPacketShareActivity) open(nextScreen());
        settle(1500);
        assertEquals(1, explanations());
        assertFalse(red.findViewById(R.id.share_btn).isEnabled());

        KcUtil.jumpUrl("3034", app, 0, null);
        open(nextScreen());
        assertEquals(1, explanations());
    }

    @Test
    public void makeMoneyRowsShareByQrPageAndChooserAndRewardsShowTheAward() throws Exception {
        me.award = 250;
        KcMakeMoneyActivity money = Robolectric.buildActivity(KcMakeMoneyActivity.class).setup().get();
        money.findViewById(R.id.invition_more_tv).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith("/w" + me.uid));
        assertEquals(text, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        money.findViewById(R.id.relativelayout_02).performClick(); // QQ: the SDK reports that QQ is not installed
        settle(300);
        money.findViewById(R.id.relativelayout_03).performClick();
        assertEquals("请先确认手机是否已安装微信！", ShadowToast.getTextOfLatestToast());

        KcUtil.startBackgroundSync(app); // the server's share texts, with the app's link on its host, and QR page
        settle(1000);
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        money = Robolectric.buildActivity(KcMakeMoneyActivity.class).setup().get();
        money.findViewById(R.id.relativelayout_04).performClick();
        assertEquals(200, answer(nextScreen().getStringExtra("url")));
        for (String key : new String[] { "qqdx_share_content", "weixin_share_content" }) {
            String shared = pref(key);
            assertEquals(200, answer(shared.substring(shared.indexOf("http://")))); // the link the SDK is handed
        }
        money.findViewById(R.id.check_rewards_count).performClick();
        Activity rewards = open(nextScreen());
        settle(1500);
        assertTrue(rewards instanceof KcMyRewardsActivity);
        assertTrue(textShown(rewards, "2.5元"));
        for (Activity page : new Activity[] { money, rewards }) {
            page.findViewById(R.id.relativelayout_02).performClick(); // QQ
            page.findViewById(R.id.relativelayout_03).performClick(); // WeChat, installed: its SDK gets the request
        }
        settle(300);
        assertEquals(1, ShadowToast.shownToastCount()); // only the first, uninstalled WeChat toast

        KcUserConfig.setData(app, "qqdx_share_content", "来用3G网络电话 https://wap.example/q1"); // no plain http link
        KcUserConfig.setData(app, "weixin_share_content", "来用3G网络电话");
        for (Activity page : new Activity[] { money, rewards }) {
            page.findViewById(R.id.relativelayout_02).performClick();
            page.findViewById(R.id.relativelayout_03).performClick();
        }
        settle(300);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static int answer(String url) throws Exception {
        return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode();
    }

    private static int explanations() {
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog instanceof com.quadalor.base.KcCustomDialog ? 1 : 0;
        }
        return shown;
    }

    private static boolean textShown(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
