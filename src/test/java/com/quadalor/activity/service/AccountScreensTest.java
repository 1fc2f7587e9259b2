package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.pelvivex.SplashActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** Log in, register, passwords, rebinding and logging out from the settings screens, against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestBase {




    @Test
    public void logInStoresTheAccountAndAWrongPasswordShowsTheReason() throws Exception {
        AccountServer.Account account = standIns.account.newAccount("pw1357", "13902468141");
        KcLoginActivity login = open(KcLoginActivity.class, new Intent());
        type(login, R.id.e_acount, "13902468141");
        type(login, R.id.e_pwd, "bad");
        login.findViewById(R.id.e_login).performClick();
        settle(1500);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("PREFS_ID_OF_KC"));

        type(login, R.id.e_pwd, "pw1357");
        login.findViewById(R.id.e_login).performClick();
        settle(1500);
        assertEquals(account.uid, pref("PREFS_ID_OF_KC"));
        assertEquals("pw1357", pref("PREFS_PASSWORD_OF_KC"));
        assertEquals("13902468141", pref("PREFS_PHONE_NUMBER"));
        assertTrue(login.isFinishing());

        AccountServer.Account phoneless = standIns.account.newAccount("pw2468", null); // switch to an unbound account
        login = open(KcLoginActivity.class, new Intent());
        type(login, R.id.e_acount, phoneless.uid);
        type(login, R.id.e_pwd, "pw2468");
        login.findViewById(R.id.e_login).performClick();
        settle(1500);
        assertEquals(phoneless.uid, pref("PREFS_ID_OF_KC"));
        assertEquals("", pref("PREFS_PHONE_NUMBER"));
        while (nextScreen() != null) {
        }
        open(KcSettingActivity.class, new Intent()).findViewById(R.id.set_bind_phone_id).performClick();
        assertEquals(KcWelcomeBindPhoneActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theSavedAccountFileLogsInAtTheFirstStart() throws Exception {
        AccountServer.Account account = standIns.account.newAccount("pw9753", "13902468142");
        File saved = new File(Environment.getExternalStorageDirectory(), "3g");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "账号:13902468142\n密码:pw9753\n".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(2000);
        assertEquals(account.uid, pref("PREFS_ID_OF_KC"));
        assertEquals("pw9753", pref("PREFS_PASSWORD_OF_KC"));
        assertEquals("13902468142", pref("PREFS_PHONE_NUMBER"));
    }

    @Test
    public void registerByPhoneSendsThePasswordBySmsAndRefusesAKnownPhone() throws Exception {
        KcRegisterActivity register = open(KcRegisterActivity.class, new Intent());
        type(register, R.id.e_acount, "13902468143");
        register.findViewById(R.id.e_login).performClick();
        settle(1500);
        AccountServer.Account account = standIns.account.account("13902468143");
        assertEquals(account.password, standIns.account.lastCode("13902468143"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        standIns.account.newAccount("pw0000", "13902468150");
        type(register, R.id.e_acount, "13902468150");
        register.findViewById(R.id.e_login).performClick();
        settle(1500);
        assertEquals(null, standIns.account.lastCode("13902468150"));
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCodeAndOpensLoginFilledIn() throws Exception {
        AccountServer.Account account = standIns.account.newAccount("old111", "13902468144");
        KcResetPwdActivity reset = open(KcResetPwdActivity.class, new Intent());
        type(reset, R.id.inputPhoneNumEt, "13902468144");
        reset.findViewById(R.id.reset_button).performClick();
        settle(1500);
        type(reset, R.id.inputVerificationCodeEt, standIns.account.lastCode("13902468144"));
        reset.findViewById(R.id.reset_button).performClick();
        settle(1500);
        Intent confirm = nextScreen();
        assertEquals(KcResetConFirmPwdActivity.class.getName(), confirm.getComponent().getClassName());

        KcResetPwdActivity.account = "";
        KcResetConFirmPwdActivity newPassword = open(KcResetConFirmPwdActivity.class, confirm);
        type(newPassword, R.id.inputNewPasswordEt, "new222");
        type(newPassword, R.id.inputConfirmPasswordEt, "new333");
        newPassword.findViewById(R.id.reset_button).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(newPassword, R.id.inputConfirmPasswordEt, "new222");
        newPassword.findViewById(R.id.reset_button).performClick();
        settle(1500);
        assertEquals("new222", account.password);
        Intent login = nextScreen();
        assertEquals(KcWelcomeNewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13902468144", login.getStringExtra("PhoneNumber"));
        assertEquals("new222", login.getStringExtra("pwd"));
    }

    @Test
    public void findPasswordSendsItBySms() throws Exception {
        standIns.account.newAccount("pw8642", "13902468145");
        KcFindPwdActivity find = open(KcFindPwdActivity.class, new Intent());
        type(find, R.id.e_acount, "13902468145");
        find.findViewById(R.id.e_login).performClick();
        settle(1500);
        assertEquals("pw8642", standIns.account.lastCode("13902468145"));
        assertEquals(app.getString(R.string.findpwd_request_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndStoresTheNewOne() throws Exception {
        logIn("13902468146");
        AccountServer.Account account = standIns.account.account("13902468146");
        KcUpdatePwdActivity update = open(KcUpdatePwdActivity.class, new Intent());
        type(update, R.id.old_pwd_et, "nope");
        type(update, R.id.new_pwd_et, "fresh1");
        type(update, R.id.confirm_pwd_et, "fresh1");
        update.findViewById(R.id.update_pwd_btn).performClick();
        assertEquals(app.getString(R.string.updatepwd_oldpwd_error), ShadowToast.getTextOfLatestToast());

        type(update, R.id.old_pwd_et, "secret1");
        type(update, R.id.new_pwd_et, "Fresh1"); // the confirmation differs in case only
        update.findViewById(R.id.update_pwd_btn).performClick();
        settle(1500);
        assertEquals(app.getString(R.string.updatepwd_pwd_notsame), ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", account.password);

        type(update, R.id.new_pwd_et, "fresh1");
        update.findViewById(R.id.update_pwd_btn).performClick();
        settle(1500);
        assertEquals("fresh1", account.password);
        assertEquals("fresh1", pref("PREFS_PASSWORD_OF_KC"));
    }

    @Test
    public void rebindMovesTheAccountToTheNewPhone() throws Exception {
        logIn("13902468147");
        AccountServer.Account account = standIns.account.account("13902468147");
        KcRebindActivity rebind = open(KcRebindActivity.class, new Intent());
        type(rebind, R.id.e_acount, "13902468148");
        type(rebind, R.id.e_pwd, "secret1");
        rebind.findViewById(R.id.e_login).performClick();
        settle(1500);
        type(rebind, R.id.validate_code_edit, standIns.account.lastCode("13902468148"));
        rebind.findViewById(R.id.e_login).performClick();
        settle(1500);
        assertEquals("13902468148", account.phone);
        assertEquals("13902468148", pref("PREFS_PHONE_NUMBER"));
        assertTrue(rebind.isFinishing());
    }

    @Test
    public void logOutClearsTheAccountAndTheNextStartOpensLogin() throws Exception {
        logIn("13902468149");
        KcSettingActivity setting = open(KcSettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settle(500);
        assertEquals("", pref("PREFS_ID_OF_KC"));
        assertEquals("", pref("PREFS_PASSWORD_OF_KC"));
        assertEquals("", pref("PREFS_PHONE_NUMBER"));

        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(KcWelcomeNewLoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
