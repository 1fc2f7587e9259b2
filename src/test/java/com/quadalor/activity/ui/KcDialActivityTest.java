package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.TabHost;

import com.gl.softphone.IncallActivity;
import com.pelvivex.KC2011;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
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
}
