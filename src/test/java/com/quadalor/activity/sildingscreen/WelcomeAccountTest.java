package com.quadalor.activity.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.service.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** Register, log in, QQ and phone binding on the welcome screens, against the account server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAccountTest extends AppTestBase {




    @Test
    public void registerOnTheWelcomeScreenStoresTheAccountAndOpensTheTabs() throws Exception {
        KcWelcomeNewMainActivity main = open(KcWelcomeNewMainActivity.class, new Intent());
        type(main, R.id.inputPhoneNumEt, "13902468135");
        main.findViewById(R.id.welcome_main_register_btn).performClick();
        settle(1500);

        AccountServer.Account account = standIns.account.account("13902468135");
        assertEquals(account.uid, pref("PREFS_ID_OF_KC"));
        assertEquals(account.password, pref("PREFS_PASSWORD_OF_KC"));
        Intent tabs = nextScreen();
        assertEquals(KC2011.class.getName(), tabs.getComponent().getClassName());

        KC2011 main2011 = Robolectric.buildActivity(KC2011.class, tabs).setup().get(); // the dial tab greets the account
        Robolectric.buildActivity(KcDialActivity.class,
                shadowOf(shadowOf(main2011.getTabHost()).getSpecByTag("dial")).getContentAsIntent()).setup();
        android.app.Dialog greeting = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) greeting.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) greeting.findViewById(R.id.message)).getText().toString().contains(account.uid));
    }

    @Test
    public void registerRefusesBadNumbersAndSendsKnownPhonesToLogin() throws Exception {
        KcWelcomeNewMainActivity main = open(KcWelcomeNewMainActivity.class, new Intent());
        type(main, R.id.inputPhoneNumEt, "13123456789");
        main.findViewById(R.id.welcome_main_register_btn).performClick();
        settle(300);
        assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
        type(main, R.id.inputPhoneNumEt, "+8613902468135"); // a country code before the number
        main.findViewById(R.id.welcome_main_register_btn).performClick();
        settle(300);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());

        standIns.account.newAccount("pw1234", "13902468136");
        type(main, R.id.inputPhoneNumEt, "13902468136");
        main.findViewById(R.id.welcome_main_register_btn).performClick();
        settle(1500);
        Intent next = nextScreen();
        assertEquals(KcWelcomeNewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13902468136", next.getStringExtra("PhoneNumber"));
        assertEquals("", pref("PREFS_ID_OF_KC"));
    }

    @Test
    public void logInWithTheRightPasswordStoresTheAccount() throws Exception {
        AccountServer.Account account = standIns.account.newAccount("pw5678", "13902468137");
        KcWelcomeNewLoginActivity login = open(KcWelcomeNewLoginActivity.class, new Intent().putExtra("hideuserid", true));
        type(login, R.id.welcome_logon, "13902468137");
        type(login, R.id.welcome_logon_pwd, "pw5678");
        login.findViewById(R.id.welcome_manual_login_btn).performClick();
        settle(1500);

        assertEquals(account.uid, pref("PREFS_ID_OF_KC"));
        assertEquals("pw5678", pref("PREFS_PASSWORD_OF_KC"));
        assertEquals("13902468137", pref("PREFS_PHONE_NUMBER"));
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent |= "com.kc.succeed_register".equals(i.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersReason() throws Exception {
        standIns.account.newAccount("pw5678", "13902468138");
        KcWelcomeNewLoginActivity login = open(KcWelcomeNewLoginActivity.class, new Intent().putExtra("hideuserid", true));
        type(login, R.id.welcome_logon, "13902468138");
        login.findViewById(R.id.welcome_manual_login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        type(login, R.id.welcome_logon_pwd, "wrong");
        login.findViewById(R.id.welcome_manual_login_btn).performClick();
        settle(1500);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", pref("PREFS_ID_OF_KC"));
        assertNull(nextScreen());
    }

    /** Runs the core service for the request the screen started, as the system would. */
    private void runService() throws Exception {
        Intent request = shadowOf(app).getNextStartedService();
        Robolectric.buildService(KcCoreService.class, request).create().startCommand(0, 1);
        settle(1500);
    }

    @Test
    public void qqLoginMakesAnAccountAndOpensTheTabs() throws Exception {
        KcWelcomeNewMainActivity main = open(KcWelcomeNewMainActivity.class, new Intent());
        main.findViewById(R.id.welcome_qq_register_ll).performClick();
        runService();

        AccountServer.Account account = standIns.account.account(pref("PREFS_ID_OF_KC"));
        assertEquals(pref("jkey_tencentloginopenid"), account.openid);
        assertEquals(account.password, pref("PREFS_PASSWORD_OF_KC"));
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void qqBindWithoutPhoneThenQqLoginIntoThatAccountGoToPhoneBinding() throws Exception {
        AccountServer.Account account = standIns.account.newAccount("pw4321", null);
        KcUserConfig.setData(app, "PREFS_ID_OF_KC", account.uid);
        KcUserConfig.setData(app, "PREFS_PASSWORD_OF_KC", "pw4321");
        KcWelcomeNewLoginActivity login = open(KcWelcomeNewLoginActivity.class, new Intent().putExtra("msg", "请登录"));
        login.findViewById(R.id.goRegister).performClick();
        runService();
        assertEquals(pref("jkey_tencentloginopenid"), account.openid);
        assertEquals(KcWelcomeBindPhoneActivity.class.getName(), nextScreen().getComponent().getClassName());

        KcUserConfig.setData(app, "PREFS_ID_OF_KC", "");
        login.findViewById(R.id.goRegister).performClick();
        runService();
        assertEquals(account.uid, pref("PREFS_ID_OF_KC"));
        Intent next = nextScreen();
        assertEquals(KcWelcomeBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("reg", false));
    }

    @Test
    public void bindPhoneWithTheCodeTheSmsReceiverFillsIn() throws Exception {
        AccountServer.Account account = standIns.account.newAccount("pw2468", null);
        KcUserConfig.setData(app, "PREFS_ID_OF_KC", account.uid);
        KcUserConfig.setData(app, "PREFS_PASSWORD_OF_KC", "pw2468");
        KcWelcomeBindPhoneActivity bind = open(KcWelcomeBindPhoneActivity.class, new Intent());
        type(bind, R.id.inputPhoneNumEt, "13902468139");
        bind.findViewById(R.id.getVerificationCodeBtn).performClick();
        settle(1500);
        String code = standIns.account.lastCode("13902468139");
        app.sendBroadcast(new Intent("ID_INPUTVERIFICATIONCODERECEIVER").putExtra("verificationCode", code));
        settle(100);
        assertEquals(code, ((EditText) bind.findViewById(R.id.inputVerificationCodeEt)).getText().toString());
        bind.findViewById(R.id.welcomeMainBindBtn).performClick();
        settle(1500);

        assertEquals("13902468139", account.phone);
        assertEquals("13902468139", pref("PREFS_PHONE_NUMBER"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void registerModeBindRefusesAWrongCodeAndTheFifthTapOffersTheSms() throws Exception {
        KcWelcomeBindPhoneActivity bind = open(KcWelcomeBindPhoneActivity.class, new Intent().putExtra("reg", true));
        type(bind, R.id.inputPhoneNumEt, "13902468140");
        bind.findViewById(R.id.getVerificationCodeBtn).performClick();
        settle(1500);
        assertTrue(standIns.account.lastCode("13902468140").length() > 0);
        type(bind, R.id.inputVerificationCodeEt, "000000".equals(standIns.account.lastCode("13902468140")) ? "111111" : "000000");
        bind.findViewById(R.id.welcomeMainBindBtn).performClick();
        settle(1500);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(standIns.account.account("13902468140"));

        type(bind, R.id.inputVerificationCodeEt, standIns.account.lastCode("13902468140"));
        bind.findViewById(R.id.welcomeMainBindBtn).performClick();
        settle(1500);
        assertEquals(standIns.account.account("13902468140").uid, pref("PREFS_ID_OF_KC"));
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());

        for (int i = 0; i < 4; i++) {
            bind.findViewById(R.id.getVerificationCodeBtn).performClick();
        }
        settle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void registerOrBindBySmsFromTheBindScreenStoresThePhoneThatSentIt() throws Exception {
        org.robolectric.android.controller.ActivityController<KcWelcomeBindPhoneActivity> screen = Robolectric
                .buildActivity(KcWelcomeBindPhoneActivity.class,
                        new Intent(app, KcWelcomeBindPhoneActivity.class).putExtra("reg", true)).setup();
        Robolectric.buildService(KcCoreService.class).create();
        screen.get().findViewById(R.id.welcome_bind_send_msg_tv).performClick();
        Intent composer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        // the user sends the SMS: it reaches the server, and the phone's SMS database changes
        standIns.account.smsReceived("13902468151", composer.getStringExtra("sms_body"));
        KcCoreService.smsDatabaseChange = true;
        screen.pause().resume();
        settle(5000);

        AccountServer.Account account = standIns.account.account("13902468151");
        assertEquals("13902468151", account.phone);
        assertEquals(account.uid, pref("PREFS_ID_OF_KC"));
        assertEquals(account.password, pref("PREFS_PASSWORD_OF_KC"));
        assertEquals("13902468151", pref("PREFS_PHONE_NUMBER"));

        AccountServer.Account phoneless = standIns.account.newAccount("pw1357", null); // logged in: the bind SMS
        KcUserConfig.setData(app, "PREFS_ID_OF_KC", phoneless.uid);
        KcUserConfig.setData(app, "PREFS_PASSWORD_OF_KC", "pw1357");
        KcUserConfig.setData(app, "PREFS_PHONE_NUMBER", "");
        screen = Robolectric.buildActivity(KcWelcomeBindPhoneActivity.class).setup();
        screen.get().findViewById(R.id.welcome_bind_send_msg_tv).performClick();
        standIns.account.smsReceived("13902468152", shadowOf(app).getNextStartedActivity().getStringExtra("sms_body"));
        KcCoreService.smsDatabaseChange = true;
        screen.pause().resume();
        settle(5000);
        assertEquals("13902468152", phoneless.phone);
        assertEquals("13902468152", pref("PREFS_PHONE_NUMBER"));
    }
}
