package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.weibo.KcWeiBoActivity;
import com.quadalor.weibo.WebViewActivity;
import com.quadalor.weibo.WeiboShareHelper;
import com.quadalor.weibo.tencentutil.TencentAuthView;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest extends AppTestBase {

    private static final String TEXT = "今天签到领话费 http://wap.service.example";

    @Before
    public void freshProcess() {
        WeiboShareHelper.getInstance().reset(); // each test is a new start of the app
        KcWeiBoActivity.sinaBound = false;
    }

    private KcSigninDialog openDialog() {
        Intent intent = new Intent(app, KcSigninDialog.class).putExtra("share_judge", true).putExtra("shareContent", TEXT);
        return Robolectric.buildActivity(KcSigninDialog.class, intent).setup().get();
    }

    /** The browser's part: loads the page the web view was given and follows the page's move to its redirect. */
    private static void browse(WebView view) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        String page;
        try (InputStream in = http.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String next = page.substring(page.indexOf("url=") + 4, page.indexOf('"', page.indexOf("url="))).replace("&amp;", "&");
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(view, next)) {
            client.onPageStarted(view, next, null);
        }
    }

    /** Opens the screen the dialog started for a result, the way the system resolves its intent. */
    private Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent.setClassName(app, expected.getName())).setup().get();
    }

    private void bindBoth(KcSigninDialog dialog) throws Exception {
        dialog.findViewById(R.id.signin_bind_sina).performClick();
        Activity sina = follow(dialog, WebViewActivity.class);
        browse((WebView) sina.findViewById(R.id.webview));
        settle(1000);
        dialog.findViewById(R.id.signin_bind_tencent).performClick();
        Activity tencent = follow(dialog, TencentAuthView.class);
        browse((WebView) tencent.findViewById(R.id.webview));
        settle(1500);
        assertTrue(sina.isFinishing() && tencent.isFinishing());
    }

    @Test
    public void bindsSinaAndTencentWeiboRemembersTheTogglesAndSharesToBoth() throws Exception {
        logIn("13800000051");
        KcSigninDialog dialog = openDialog();
        dialog.findViewById(R.id.signin_share_sina).performClick();
        assertEquals(dialog.getString(R.string.weibo_bind_roof), ShadowToast.getTextOfLatestToast());

        bindBoth(dialog);
        WeiboShareHelper helper = WeiboShareHelper.getInstance();
        assertTrue(KcWeiBoActivity.sinaBound);
        assertTrue(helper.getScreenName("sina").startsWith("微博用户"));
        assertTrue(helper.isLoggedIn("txwb"));
        dialog.findViewById(R.id.signin_share_sina).performClick();
        dialog.findViewById(R.id.signin_share_tencent).performClick();
        assertTrue(KcUserConfig.getDataBoolean(app, "share_sina", false));
        assertTrue(KcUserConfig.getDataBoolean(app, "share_tencent", false));

        dialog.findViewById(R.id.signin_share_button).performClick();
        settle(1500);
        assertTrue(dialog.isFinishing());
        assertTrue(KcUserConfig.getDataBoolean(app, "share_judge", false));
        assertTrue(ShadowToast.showedToast(dialog.getString(R.string.weibo_sina_success)));
        assertTrue(ShadowToast.showedToast(dialog.getString(R.string.weibo_tengxun_success)));

        // The same text again: both services refuse it as a repeat, the Sina binding stays.
        KcSigninDialog again = openDialog();
        assertEquals(R.drawable.sina_share, shadowOf(again.sinaShareIcon.getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.signin_share_button).performClick();
        settle(1500);
        assertTrue(ShadowToast.showedToast("新浪不能连续发送完全相同的内容!"));
        assertTrue(ShadowToast.showedToast(again.getString(R.string.weibo_tengxun_fail)));
        assertTrue(KcWeiBoActivity.sinaBound);
    }

    @Test
    public void anExpiredSinaTokenUnbindsSinaAndNothingIsSentWithoutAToggle() throws Exception {
        logIn("13800000052");
        KcSigninDialog dialog = openDialog();
        bindBoth(dialog);
        dialog.findViewById(R.id.signin_share_button).performClick();
        assertEquals(dialog.getString(R.string.weibo_share_roof), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.signin_share_sina).performClick();
        WeiboShareHelper.getInstance().putToken("sina", "revoked");
        dialog.findViewById(R.id.signin_share_button).performClick();
        settle(1500);
        assertTrue(ShadowToast.showedToast("新浪Token已经过期!"));
        assertFalse(KcWeiBoActivity.sinaBound);
        assertEquals("", WeiboShareHelper.getInstance().getToken("sina"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void qzoneBoundOnTheWeiboScreenGetsTheShareWhenItsToggleIsStored() throws Exception {
        logIn("13800000053");
        Activity weibo = Robolectric.buildActivity(KcWeiBoActivity.class).setup().get();
        weibo.findViewById(R.id.weibo_qzone_state).performClick();
        Activity auth = follow(weibo, TencentAuthView.class);
        browse((WebView) auth.findViewById(R.id.webview));
        settle(1500);
        assertTrue(auth.isFinishing());
        assertTrue(WeiboShareHelper.getInstance().isLoggedIn("qzone"));
        assertTrue(WeiboShareHelper.getInstance().getScreenName("qzone").startsWith("QQ用户"));

        KcUserConfig.setData(app, "share_qqzone", true);
        KcSigninDialog dialog = openDialog();
        dialog.findViewById(R.id.signin_share_button).performClick();
        settle(1500);
        assertTrue(ShadowToast.showedToast(dialog.getString(R.string.weibo_qqspace_success)));
        assertTrue(KcUserConfig.getDataBoolean(app, "share_judge", false));
    }

    @Test
    public void qqLoginOnTheWelcomeScreenStoresTheNicknameFromTheService() throws Exception {
        KcWelcomeNewMainActivity welcome = Robolectric.buildActivity(KcWelcomeNewMainActivity.class).setup().get();
        settle(500);
        welcome.findViewById(R.id.welcome_qq_register_ll).performClick();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) { // the system starts what the screen asks for
            if ("com.kc.action.term_conf_thrid_login".equals(service.getStringExtra("action"))) {
                Robolectric.buildService(KcCoreService.class, service).create().startCommand(0, 1);
            }
        }
        settle(3000);
        String openId = KcUserConfig.getDataString(app, "jkey_tencentloginopenid");
        assertEquals("QQ用户" + openId.substring(openId.length() - 4), KcUserConfig.getDataString(app, "jkey_tencentqqnickname"));
    }
}
