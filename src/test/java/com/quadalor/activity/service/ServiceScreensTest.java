package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.pelvivex.KC2011;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** Feedback, the call display service and the service screens the settings rows open. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest extends AppTestBase {

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    private static void clickDialogButton(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertOpened(Class<?> expected) {
        assertEquals(expected.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentToTheServerAndItsReplyShown() throws Exception {
        KcFeedBackActivity feedback = start(KcFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.content_et)).setText("回拨太慢");
        assertEquals("还剩196字", text(feedback, R.id.input_hint_tv));
        ((EditText) feedback.findViewById(R.id.yx_qq_et)).setText("12345678");
        feedback.findViewById(R.id.feedback_btn).performClick();
        settle(1000);
        List<Map<String, String>> sent = standIns.account.recorded("user/feedback");
        assertEquals(1, sent.size());
        assertEquals("回拨太慢", sent.get(0).get("content"));
        assertEquals("12345678", sent.get(0).get("contact"));
        assertEquals("提交成功！！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(feedback, R.id.content_et));
    }

    @Test
    public void emptyFeedbackOrABadContactIsRefusedAndAFailedSendReported() throws Exception {
        KcFeedBackActivity feedback = start(KcFeedBackActivity.class);
        feedback.findViewById(R.id.feedback_btn).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_null), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content_et)).setText("回拨太慢");
        ((EditText) feedback.findViewById(R.id.yx_qq_et)).setText("qq12");
        feedback.findViewById(R.id.feedback_btn).performClick();
        assertEquals(feedback.getString(R.string.feedback_contact_error), ShadowToast.getTextOfLatestToast());
        settle(300);
        assertTrue(standIns.account.recorded("user/feedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.yx_qq_et)).setText("");
        standIns.account.stop();
        feedback.findViewById(R.id.feedback_btn).performClick();
        settle(3000);
        assertEquals("提交失败，请稍后再试！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDisplayOpensStopsCancelsAndRecoversOnTheServer() throws Exception {
        logIn("13800001201");
        AccountServer.Account account = standIns.account.account("13800001201");
        account.basic = 1000;
        KcCallDisplayActivity screen = start(KcCallDisplayActivity.class);
        settle(800); // search
        View openButton = screen.findViewById(R.id.call_display_button);
        assertEquals(View.VISIBLE, openButton.getVisibility());

        openButton.performClick(); // first opening asks first
        clickDialogButton(R.id.positiveButton);
        settle(800);
        assertEquals("on", account.callDisplay);
        assertEquals(screen.getString(R.string.turn_on_success_msg, account.callDisplayUntil), text(screen, R.id.call_display_info));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.disableButton).getVisibility());

        screen.findViewById(R.id.turnOffButton).performClick();
        settle(800);
        assertEquals("off", account.callDisplay);
        assertEquals(View.VISIBLE, openButton.getVisibility());

        openButton.performClick(); // opened before: no question
        settle(800);
        assertEquals("on", account.callDisplay);

        screen.findViewById(R.id.disableButton).performClick();
        settle(800);
        assertEquals("stopped", account.callDisplay);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recoverButton).getVisibility());
        assertEquals("2", KcUserConfig.getDataString(app, KcUserConfig.JKey_CallDispState));

        screen.findViewById(R.id.recoverButton).performClick();
        settle(800);
        assertEquals("on", account.callDisplay);
        assertEquals(View.GONE, screen.findViewById(R.id.recoverButton).getVisibility());

        KcCallDisplayActivity again = start(KcCallDisplayActivity.class);
        settle(800); // search shows the server's state
        assertEquals(View.VISIBLE, again.findViewById(R.id.moreLayout).getVisibility());
    }

    @Test
    public void openingWithoutBalanceOffersRechargeAndTheAnswerSwitchKeepsItsPref() throws Exception {
        logIn("13800001202");
        AccountServer.Account account = standIns.account.account("13800001202");
        account.gift = 0;
        KcUserConfig.setData(app, KcUserConfig.JKey_IsHadOpenedCallDispaly, true);
        KcCallDisplayActivity screen = start(KcCallDisplayActivity.class);
        settle(800);
        screen.findViewById(R.id.call_display_button).performClick();
        settle(800);
        assertEquals("off", account.callDisplay);
        assertEquals("余额不足，开通来电显示失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        clickDialogButton(R.id.positiveButton); // 去充值
        assertTrue(screen.isFinishing());
        assertOpened(KC2011.class);

        Intent answer = new Intent(app, KcCallDisplayActivity.class).putExtra("isCallAnswer", true);
        KcCallDisplayActivity answerScreen = start(KcCallDisplayActivity.class, answer);
        assertEquals(View.GONE, answerScreen.findViewById(R.id.call_display_layout).getVisibility());
        answerScreen.findViewById(R.id.call_answer_switch_image).performClick();
        assertTrue(KcUserConfig.getDataBoolean(app, "call_answer_switch", false));
        ImageView shown = (ImageView) start(KcCallDisplayActivity.class, answer).findViewById(R.id.call_answer_switch_image);
        assertEquals(R.drawable.choose_yes, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dialSettingsAndDefaultCallSetThePrefsTheDialTestCallsWith() throws Exception {
        KcDialSettingActivity dialSetting = start(KcDialSettingActivity.class);
        dialSetting.findViewById(R.id.set_keypad_tone_id).performClick();
        assertTrue(KcUserConfig.getDataBoolean(app, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false));

        KcUserConfig.setData(app, "service_phone", "4001234567");
        KcDialTestActivity dialTest = start(KcDialTestActivity.class);
        dialTest.findViewById(R.id.dial_test_btn).performClick(); // not logged in: the login prompt
        clickDialogButton(R.id.positiveButton);
        assertOpened(KcWelcomeNewLoginActivity.class);

        KcDefCallActivity defCall = start(KcDefCallActivity.class);
        ((RadioGroup) defCall.findViewById(R.id.def_call_group)).check(R.id.def_call_net);
        defCall.findViewById(R.id.def_call_save_btn).performClick();
        settle(100);
        assertEquals("1", KcUserConfig.getDataString(app, KcUserConfig.JKey_USERDIALVALUE));
        assertTrue(defCall.isFinishing());

        logIn("13800001203");
        dialTest = start(KcDialTestActivity.class);
        assertTrue(text(dialTest, R.id.dial_test_info).contains("13800001203"));
        dialTest.findViewById(R.id.dial_test_btn).performClick();
        Intent call = nextScreen();
        assertEquals(IncallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("4001234567", call.getStringExtra("called_num"));
    }

    @Test
    public void personalRowsAndTheMtErrorPageFollowTheBindType() throws Exception {
        KcPersonalActivity personal = start(KcPersonalActivity.class);
        assertEquals(personal.getString(R.string.personal_not_login), text(personal, R.id.personal_account_tv));
        personal.findViewById(R.id.personal_login_layout).performClick();
        assertOpened(KcLoginActivity.class);
        personal.findViewById(R.id.personal_findpwd_layout).performClick();
        assertOpened(KcResetPwdActivity.class);
        personal.findViewById(R.id.personal_updatepwd_layout).performClick(); // asks to log in first
        assertNull(nextScreen());
        clickDialogButton(R.id.positiveButton);
        assertOpened(KcWelcomeNewLoginActivity.class);

        logIn("13800001204");
        personal = start(KcPersonalActivity.class);
        personal.findViewById(R.id.personal_updatepwd_layout).performClick();
        assertOpened(KcResetPwdActivity.class);
        KcUserConfig.setData(app, "reg_bind_type", "voice");
        personal = start(KcPersonalActivity.class);
        assertEquals("13800001204", text(personal, R.id.personal_phone_tv));
        personal.findViewById(R.id.personal_updatepwd_layout).performClick();
        Intent mtError = nextScreen();
        assertEquals("411", mtError.getStringExtra("link"));

        KcUserConfig.setData(app, "service_phone", "4001234567");
        KcMtErrorActivity page = start(KcMtErrorActivity.class, mtError.setClass(app, KcMtErrorActivity.class));
        assertEquals(page.getString(R.string.mt_error_updatepwd_info), text(page, R.id.mt_error_info));
        TextView hotline = (TextView) page.findViewById(R.id.mt_error_hotline);
        ClickableSpan span = ((Spanned) hotline.getText()).getSpans(0, hotline.length(), ClickableSpan.class)[0];
        span.onClick(hotline); // logged in: in-app or local call
        clickDialogButton(R.id.negativeButton);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void upgradePageOffersTheStoredUpgradeAndDownloadsIt() throws Exception {
        KcUpgradeActivity upgrade = start(KcUpgradeActivity.class);
        upgrade.findViewById(R.id.check_upgrade).performClick();
        settle(2100);
        assertEquals(upgrade.getString(R.string.upgrade_newest), ShadowToast.getTextOfLatestToast());

        KcUserConfig.setData(app, "JKey_UpgradeUrl", standIns.box.baseUrl() + "/apk/com.example.match.apk");
        KcUserConfig.setData(app, "JKey_UpgradeInfo", "修复已知问题");
        upgrade.findViewById(R.id.check_upgrade).performClick();
        settle(2100);
        clickDialogButton(R.id.positiveButton);
        settle(1500);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/com.example.match.apk"));
    }
}
