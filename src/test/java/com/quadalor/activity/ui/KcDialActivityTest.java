package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TabHost;

import com.gl.softphone.IncallActivity;
import com.pelvivex.KC2011;
import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class KcDialActivityTest extends AppTestBase {

    @Before
    public void phoneData() {
        PhoneProvider.register();
        contact(1, "Zhang San", "138-0013-8000", "ZHANG SAN");
        contact(2, "Li Si", "13900139000", "LI SI");
        call("13900139000", 2, 3000);
        call("13900139000", 1, 2000);
        call("10086", 3, 1000);
    }

    private void contact(long id, String name, String number, String sortKey) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, id);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        values.put("sort_key", sortKey);
        app.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    private void call(String number, int type, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, 10);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Opens the tabs as the start does (they load the phone's contacts and calls), then the dial tab. */
    private KcDialActivity openDial() throws Exception {
        KC2011 tabs = Robolectric.buildActivity(KC2011.class).setup().get();
        settle(1000);
        for (int i = 0; i < 5; i++) {
            tabs.getTabWidget().addView(new View(tabs)); // the indicators a device's TabHost adds
        }
        TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag("dial");
        KcDialActivity dial = Robolectric.buildActivity(KcDialActivity.class, shadowOf(spec).getContentAsIntent())
                .setup().get();
        settle(300);
        return dial;
    }

    private static void press(KcDialActivity dial, String keys) {
        int[] ids = { R.id.DigitZeroButton, R.id.DigitOneButton, R.id.DigitTwoButton, R.id.DigitThreeButton,
                R.id.DigitFourButton, R.id.DigitFiveButton, R.id.DigitSixButton, R.id.DigitSevenButton,
                R.id.DigitEightButton, R.id.DigitNineButton };
        for (char key : keys.toCharArray()) {
            dial.findViewById(ids[key - '0']).performClick();
        }
    }

    @Test
    public void typedNumberOfAContactCallsItOnTheInCallScreen() throws Exception {
        logIn("13800000091");
        KcUserConfig.setData(app, "userDialValue", "1");
        KcUserConfig.setData(app, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, true);
        KcDialActivity dial = openDial();
        EditText number = dial.findViewById(R.id.PhoneNumberView);
        press(dial, "13800138000");
        assertEquals("13800138000", number.getText().toString());
        settle(200);
        assertTrue(((ShadowToneGenerator) Shadow.extract(dial.toneGenerator)).getPlayedTones().size() > 0);

        app.sendBroadcast(new Intent("com.sangdh.dial.call"));
        settle(200);
        Intent call = nextScreen();
        assertEquals(IncallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800138000", call.getStringExtra("called_num"));
        assertEquals("Zhang San", call.getStringExtra("called_name"));
        assertEquals("", number.getText().toString());
    }

    private static String text(KcDialActivity dial) {
        return ((EditText) dial.findViewById(R.id.PhoneNumberView)).getText().toString();
    }

    private int rows(String table) {
        android.database.Cursor cursor = app.getContentResolver().query(
                android.net.Uri.parse("content://call_log/" + table), null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void keysEditTheNumberRefuseBadOnesAndTheServiceCodeOpensTheInfoScreen() throws Exception {
        logIn("13800000092");
        KcDialActivity dial = openDial();
        press(dial, "12");
        dial.findViewById(R.id.DigitZeroButton).performLongClick();
        press(dial, "345");
        assertEquals("12+345", text(dial));
        app.sendBroadcast(new Intent("com.sangdh.dial.call"));
        settle(200);
        assertEquals(dial.getString(R.string.invalide_phone), ShadowToast.getTextOfLatestToast());
        assertEquals("12+345", text(dial));
        dial.findViewById(R.id.DigitDeleteButton).performClick();
        assertEquals("12+34", text(dial));
        dial.findViewById(R.id.DeleteCharacterButton).performLongClick();
        assertEquals("", text(dial));

        ShadowToast.reset();
        press(dial, "12");
        app.sendBroadcast(new Intent("com.sangdh.dial.call")); // too short
        settle(200);
        assertEquals(dial.getString(R.string.invalide_phone), ShadowToast.getTextOfLatestToast());
        dial.findViewById(R.id.DeleteCharacterButton).performClick();
        ShadowToast.reset();
        app.sendBroadcast(new Intent("com.sangdh.dial.call")); // empty: nothing at all
        settle(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        press(dial, "521125");
        assertEquals(KcServiceInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void typedDigitsSearchContactsByNumberAndNameAndClearingRestoresTheCallLog() throws Exception {
        logIn("13800000093");
        KcDialActivity dial = openDial();
        ListView search = dial.findViewById(R.id.listview);
        View callLog = dial.findViewById(R.id.calllog_list);
        press(dial, "3800");
        settle(100);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, callLog.getVisibility());
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Zhang San", ((com.quadalor.item.KcContactItem) search.getAdapter().getItem(0)).name);

        dial.findViewById(R.id.DeleteCharacterButton).performClick();
        press(dial, "54"); // "LI" on the keypad
        settle(100);
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Li Si", ((com.quadalor.item.KcContactItem) search.getAdapter().getItem(0)).name);

        dial.findViewById(R.id.DeleteCharacterButton).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, callLog.getVisibility());
        assertEquals(0, search.getAdapter().getCount());
    }

    @Test
    public void callLogShowsGroupedCallsOpensDetailsDeletesOneAndClearsAll() throws Exception {
        logIn("13800000094");
        KcUserConfig.setData(app, "userDialValue", "1");
        KcDialActivity dial = openDial();
        ListView log = dial.findViewById(R.id.calllog_list);
        assertEquals(2, log.getAdapter().getCount());
        View row = log.getAdapter().getView(0, null, log);
        assertEquals("13900139000 (2)", ((TextView) row.findViewById(R.id.prog_list_title)).getText().toString());

        row.findViewById(R.id.prog_list_text).performClick();
        Intent details = nextScreen();
        assertEquals(KcContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        KcContactDetailsActivity screen = Robolectric.buildActivity(KcContactDetailsActivity.class, details).setup().get();
        assertEquals(2, ((ListView) screen.findViewById(R.id.calllog_details_lstView)).getAdapter().getCount());

        row.findViewById(R.id.prog_list_text).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_first).performClick();
        assertEquals("13900139000", nextScreen().getStringExtra("called_num"));
        row.findViewById(R.id.prog_list_text).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_second).performClick();
        settle(200);
        assertEquals(1, rows("calls"));
        assertEquals(1, log.getAdapter().getCount());

        shadowOf(dial).clickMenuItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settle(200);
        assertEquals(0, rows("calls"));
        assertEquals(0, log.getAdapter().getCount());
        assertEquals(View.VISIBLE, dial.findViewById(R.id.calllog_null_pro).getVisibility());
    }

    @Test
    public void leadBarCountsTheGiftDownOrOffersRegisterOrBind() throws Exception {
        logIn("13800000095");
        KcUserConfig.setData(app, "RegSurplus", "2");
        KcDialActivity dial = openDial();
        View lead = dial.findViewById(R.id.userleadllayout);
        TextView time = dial.findViewById(R.id.userleadl_time_tv);
        assertEquals("倒计时:00:02", time.getText().toString());
        assertFalse(KcUserConfig.getDataBoolean(app, "IsSetCallTishi", true));
        settle(1000);
        assertEquals("倒计时 00:01", time.getText().toString());
        settle(2000);
        assertEquals("0", KcUserConfig.getDataString(app, "RegSurplus"));
        assertEquals(View.GONE, lead.getVisibility());

        KcUserConfig.setData(app, "PREFS_ID_OF_KC", ""); // logged out
        app.sendBroadcast(new Intent("com.sangdh.regsendmoeny"));
        settle(100);
        assertEquals(View.VISIBLE, lead.getVisibility());
        dial.findViewById(R.id.userleadl_btn).performClick();
        Intent register = nextScreen();
        assertEquals(KcWelcomeNewMainActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("showTitle", false));

        logIn("13800000097");
        KcUserConfig.setData(app, "PREFS_PHONE_NUMBER", "");
        KcUserConfig.setData(app, "JKey_BindPhoneNumberHint", "绑定手机送话费");
        app.sendBroadcast(new Intent("com.sangdh.regsendmoeny"));
        settle(100);
        assertEquals("立即绑定", ((TextView) dial.findViewById(R.id.userleadl_btn)).getText().toString());
        dial.findViewById(R.id.userleadl_btn).performClick();
        assertEquals(KcWelcomeBindPhoneActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void broadcastsFillAndClearTheNumberAndScrollingFoldsThePad() throws Exception {
        logIn("13800000096");
        KcDialActivity dial = openDial();
        View pad = dial.findViewById(R.id.dialpad);
        pad.setVisibility(View.GONE);
        app.sendBroadcast(new Intent("com.jalveto.action.setcallphone").putExtra("callNumber", "13900139000"));
        settle(100);
        assertEquals("13900139000", text(dial));
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, dial.findViewById(R.id.calllog_list).getVisibility());

        app.sendBroadcast(new Intent("RECEIVER_SET_EDITTECT_NULL"));
        settle(100);
        assertEquals("", text(dial));
        assertEquals(View.VISIBLE, dial.findViewById(R.id.calllog_list).getVisibility());

        ListView log = dial.findViewById(R.id.calllog_list);
        shadowOf(log).getOnScrollListener().onScrollStateChanged(log, 1);
        assertEquals(View.GONE, pad.getVisibility());
        dial.onViewClick(KC2011.dialTabView); // the dial tab tapped again
        assertEquals(View.VISIBLE, pad.getVisibility());
    }
}
