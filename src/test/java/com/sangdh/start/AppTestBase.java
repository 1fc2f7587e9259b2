package com.sangdh.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quadalor.base.KcUserConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tests of the main version: the stand-ins run on 127.0.0.1 and the app's settings point at them. */
public abstract class AppTestBase {

    protected StandIns standIns;
    protected Application app;

    @Before
    public void startStandIns() throws Exception {
        standIns = new StandIns();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /** Lets background threads answer and runs what they posted to the main looper, moving the clock by ms. */
    protected static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited <= ms; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next activity started that names a class (broadcast-only intents are skipped). */
    protected Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Starts a screen with the intent its caller sends. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected String pref(String key) {
        return KcUserConfig.getDataString(app, key);
    }

    /** Stores an account the stand-in knows, with its phone bound, as a logged-in client holds it. */
    protected void logIn(String phone) throws Exception {
        server.AccountServer.Account account = standIns.account.newAccount("secret1", phone);
        KcUserConfig.setData(app, "PREFS_ID_OF_KC", account.uid);
        KcUserConfig.setData(app, "PREFS_PASSWORD_OF_KC", "secret1");
        KcUserConfig.setData(app, "PREFS_PHONE_NUMBER", phone);
    }
}
