package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KcDialogActivityTest extends AppTestBase {

    private KcDialogActivity open(Intent extras) {
        return Robolectric.buildActivity(KcDialogActivity.class, extras.setClass(app, KcDialogActivity.class))
                .setup().get();
    }

    private static String text(KcDialogActivity dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedMessageReportsItsPushAndOpensItsLinkInTheApp() throws Exception {
        logIn("13800001203");
        KcApplication.getInstance().addActivity(Robolectric.buildActivity(android.app.Activity.class).get());
        KcDialogActivity dialog = open(new Intent().putExtra("messagetitle", "新消息").putExtra("messagebody", "去看看通知")
                .putExtra("messagebuttontext", "查看").putExtra("messagelink", "3010")
                .putExtra("messagelinktype", "in").putExtra("push_id", "77"));
        assertEquals("新消息", text(dialog, R.id.dialog_title));
        assertEquals("去看看通知", text(dialog, R.id.message));
        assertEquals("查看", text(dialog, R.id.positiveButton));

        dialog.findViewById(R.id.positiveButton).performClick();
        settle(500);
        assertTrue(dialog.isFinishing());
        assertEquals("77", standIns.account.recorded("statistic/push_notify").get(0).get("push_id"));
        assertEquals(KcNoticeMsgActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void eachKindShowsItsTextAndItsButtonDoesWhatItSays() throws Exception {
        KcDialogActivity call = open(new Intent().putExtra("CALLDIALOG", true).putExtra("messagebody", "ignored"));
        assertTrue(text(call, R.id.message).startsWith("无法接听回拨"));
        assertEquals(View.GONE, call.findViewById(R.id.negativeButton).getVisibility());
        call.findViewById(R.id.positiveButton).performClick();
        assertTrue(call.isFinishing());
        assertEquals(null, shadowOf(call).getNextStartedActivity());

        KcDialogActivity network = open(new Intent().putExtra("NetworkError", true));
        assertEquals(AppConfig.networkUnavailableMsg, text(network, R.id.message));
        network.findViewById(R.id.positiveButton).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(network).getNextStartedActivity().getAction());

        KcDialogActivity note = open(new Intent().putExtra("SendNoteDIALOG", true).putExtra("sendNoteContent", "已发送2条"));
        assertEquals("已发送2条", text(note, R.id.message));

        KcDialogActivity resend = open(new Intent().putExtra("messagebody", "注册短信发送失败").putExtra("sendmsbutton", true)
                .putExtra("sendmsContext", "sid|reg"));
        assertEquals("重新发送", text(resend, R.id.positiveButton));
        resend.findViewById(R.id.positiveButton).performClick();
        Intent sms = shadowOf(resend).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sid|reg", sms.getStringExtra("sms_body"));

        KcDialogActivity notRunning = open(new Intent().putExtra("messagelink", "200").putExtra("messagelinktype", "in"));
        notRunning.findViewById(R.id.positiveButton).performClick();
        Intent start = shadowOf(notRunning).getNextStartedActivity();
        assertEquals(AppConfig.intentAction, start.getAction());
        assertEquals("200", start.getStringExtra("messagelink"));

        KcDialogActivity tel = open(new Intent().putExtra("webtel", true).putExtra("telphone", "01088886666")
                .putExtra("messagebuttontext", "3G拨打").putExtra("negativeButtontext", "手机拨打"));
        Button phone = (Button) tel.findViewById(R.id.negativeButton);
        assertEquals("手机拨打", phone.getText().toString());
        phone.performClick();
        Intent dial = shadowOf(tel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088886666", dial.getDataString());
    }
}
