package com.pelvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.gl.softphone.IncallActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.sangdh.start.AppTestBase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    private ActivityController<SplashActivity> launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstStartWithoutAccountConfiguresAndOpensRegistration() throws Exception {
        launch(launcherIntent());
        settle(1500);

        assertSame(app, KcApplication.getInstance());
        assertEquals(KcCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(KcWelcomeNewMainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // config/app from the stand-in, stored by ServerConfigTask
        assertEquals("4000000000", KcUserConfig.getDataString(app, "service_phone"));
        assertTrue(new File(KcCoreService.SavePath + "alipay.apk").length() > 0); // the payment plugin it names
        assertTrue(AccessPointTester.responseReceived);
        // config.properties read, install recorded, shortcut added once
        assertEquals("5", AppConfig.platformId);
        assertEquals(1, standIns.account.recorded("statistic/install").size());
        assertFalse(KcUserConfig.getDataBoolean(app, "ShortCut", true));
    }

    @Test
    public void startWithAccountOpensTabsWithMessageLink() throws Exception {
        logIn("13800000001");
        Intent intent = launcherIntent().putExtra("messagelink", "200");
        launch(intent);
        settle(500);
        Intent next = nextScreen();
        assertEquals(KC2011.class.getName(), next.getComponent().getClassName());
        assertEquals("200", next.getStringExtra("messagelink"));
    }

    @Test
    public void telLinkDialsThroughTheEngineAndCloses() throws Exception {
        logIn("13800000002");
        KcUserConfig.setData(app, "userDialValue", "1");
        ActivityController<SplashActivity> splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:01088886666")));
        Intent next = nextScreen();
        assertEquals(IncallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01088886666", next.getStringExtra("called_num"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void uncaughtExceptionIsReportedBeforeHandingOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        CrashHandler.getInstance().init("test:device");
        RuntimeException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        String report = standIns.account.recorded("statistic/crash").get(0).get("content");
        assertTrue(report.contains("IllegalStateException: boom"));
    }

    @Test
    public void withoutNetworkTheTesterShowsTheNetworkMessage() throws Exception {
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        new AccessPointTester(app).run();
        Intent next = nextScreen();
        assertEquals(KcDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("NetworkError", false));
        assertEquals(AccessPointTester.stateNoNetwork, KcUserConfig.getDataInt(app, "jkey_testaccesspointstate"));
    }
}
