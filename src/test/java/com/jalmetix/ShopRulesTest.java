package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.CommentApi;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.webshop.views.JZADDetailActivity;
import com.jalmetix.webshop.views.JZADReCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The rules and error paths the shop's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopRulesTest extends ShopTestBase {

    private Activity commentForm() {
        AppInfo app = listed("101");
        CApplication.getInstance().setPrimaryInfo(app);
        return Robolectric.buildActivity(JZADReCommentActivity.class).setup().get();
    }

    private String submit(Activity form, float stars, String text) {
        ((RatingBar) byName(form, "jzad_30_recomment_star")).setRating(stars);
        ((EditText) byName(form, "jzad_30_recomment_content")).setText(text);
        ((Button) byName(form, "jzad_30_recomment_submit")).performClick();
        return ((TextView) byName(form, "jzad_30_recomment_fail_text")).getText().toString();
    }

    @Test
    public void commentWithoutRatingOrWithEmptyOrLongTextIsRefused() {
        Activity form = commentForm();
        assertEquals("请先给应用评分", submit(form, 0, "不错"));
        assertEquals("请填写评论内容", submit(form, 3, ""));
        assertEquals("评论内容为1到50个字", submit(form, 3, "好".repeat(51)));
        assertFalse(form.isFinishing());
        assertEquals(7, server.comments.get("101").size());
    }

    @Test
    public void pageRestoredAfterHomeExitStaysWhileTheShopIsSetUp() {
        CApplication.getInstance().setPrimaryInfo(listed("101"));
        org.robolectric.android.controller.ActivityController<JZADReCommentActivity> page =
                Robolectric.buildActivity(JZADReCommentActivity.class).setup();
        page.recreate();
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void failedSubmitIsKeptLocally() throws Exception {
        server.stop();
        Activity form = commentForm();
        submit(form, 2.5f, "打不开");
        idleUntil(form::isFinishing);
        assertEquals("评论提交失败，已保存在本地", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("jzad_shop.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor kept = db.rawQuery("SELECT content, score FROM comment WHERE app_id = '101' AND failed = 1", null);
        kept.moveToFirst();
        assertEquals("打不开", java.net.URLDecoder.decode(kept.getString(0), "UTF-8"));
        assertEquals("25.0", kept.getString(1));
        kept.close();
        db.close();
        assertEquals(0, new CommentStore(context).queryComments("101").size());
    }

    private JZADDetailActivity openUntilText(String text) throws Exception {
        CApplication.getInstance().setTertiaryInfo(listed("101"));
        CApplication.getInstance().setCurrentKey("list");
        JZADDetailActivity detail = Robolectric.buildActivity(JZADDetailActivity.class).setup().get();
        TextView shown = byName(detail, text.equals("天天记账") ? "jzad_30_appname" : "jzad_30_nodata");
        idleUntil(() -> text.equals(String.valueOf(shown.getText())));
        return detail;
    }

    @Test
    public void detailWithoutNetworkOrServerOffersRetryAndUsesTheStoredCopy() throws Exception {
        server.stop();
        network(-1, 0);
        JZADDetailActivity offline = openUntilText("网络不可用，点击重试");
        network(ConnectivityManager.TYPE_WIFI, 0);
        openUntilText("服务暂时无数据，点击重试");
        server = new ShopServer();
        CommentApi.baseUrl = server.start();
        byName(offline, "jzad_30_detail_nodata_body").performClick();
        idleUntil(() -> "天天记账".equals(((TextView) byName(offline, "jzad_30_appname")).getText().toString()));
        // the stored detail is as new as the list's entry: no server needed
        server.stop();
        openUntilText("天天记账");
    }

    @Test
    public void screenshotsWaitForATapOnSlowNetworks() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        JZADDetailActivity detail = openUntilText("天天记账");
        GridView shots = byName(detail, "jzad_30_imageUrls");
        assertEquals(View.GONE, shots.getVisibility());
        assertEquals("当前为2G网络，截图未加载", ((TextView) byName(detail, "jzad_30_imageUrls_text")).getText().toString());
        byName(detail, "jzad_30_imageUrls_text_layout").performClick();
        assertEquals(View.VISIBLE, shots.getVisibility());
        assertEquals(3, shots.getAdapter().getCount());
    }
}
