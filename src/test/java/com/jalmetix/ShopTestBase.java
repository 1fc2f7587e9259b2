package com.jalmetix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetix.common.CApplication;
import com.jalmetix.common.bean.JZADBase;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.CommentApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The shop as the More page opens it: logged in, its server the stand-in, on WiFi. */
public abstract class ShopTestBase {
    protected ShopServer server;
    protected Context context;

    @Before
    public void openShop() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ShopServer();
        CommentApi.baseUrl = server.start();
        AdRegistry.loadedCommentIds.clear();
        AdRegistry.pausedTasks.clear();
        CApplication.getInstance().resetApp();
        network(ConnectivityManager.TYPE_WIFI, 0);
        new JZADBase("1001", "2", "YOUR_JZAD_APP_ID");
    }

    @After
    public void closeShop() {
        server.stop();
    }

    protected void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** runs the main looper (and its delayed posts) until the condition holds */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the app as a list of the shop names it */
    protected static AppInfo listed(String id) {
        AppInfo app = new AppInfo();
        app.setId(id);
        app.setIdentifier("app" + id);
        app.setName("天天记账");
        app.setPackageName("com.example.jizhang");
        app.setDownloads("12800");
        app.setFileLength(20480);
        app.setUpdateTime("2026-12-01 10:00:00");
        return app;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    protected static <T extends View> T byName(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
