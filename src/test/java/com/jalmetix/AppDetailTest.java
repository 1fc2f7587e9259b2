package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetix.common.CApplication;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.webshop.views.JZADDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** An app's detail page, opened from the search results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDetailTest extends ShopTestBase {

    static JZADDetailActivity openDetail(ShopTestBase test, String source) throws Exception {
        CApplication.getInstance().setTertiaryInfo(listed("101"));
        CApplication.getInstance().setCurrentKey(source);
        JZADDetailActivity detail = Robolectric.buildActivity(JZADDetailActivity.class).setup().get();
        TextView name = byName(detail, "jzad_30_appname");
        test.idleUntil(() -> "天天记账".equals(String.valueOf(name.getText())));
        return detail;
    }

    @Test
    public void detailShowsTheAppAndSavesAndSharesIt() throws Exception {
        JZADDetailActivity detail = openDetail(this, "search");
        assertEquals("20KB", ((TextView) byName(detail, "jzad_30_appsize")).getText().toString());
        assertEquals("1.3万次", ((TextView) byName(detail, "jzad_30_appdownloadnum")).getText().toString());
        assertEquals("2.1.0", ((TextView) byName(detail, "jzad_30_appversion")).getText().toString());
        assertEquals("记账工作室", ((TextView) byName(detail, "jzad_30_appdevelop")).getText().toString());
        // seven comments averaging 38.6 of 50
        assertEquals(4.0f, ((RatingBar) byName(detail, "jzad_30_appstar")).getRating(), 0.01f);
        GridView shots = byName(detail, "jzad_30_imageUrls");
        assertEquals(View.VISIBLE, shots.getVisibility());
        assertEquals(3, shots.getAdapter().getCount());
        View control = byName(detail, "jzad_30_content_control");
        control.performClick();
        assertEquals("收起", ((TextView) byName(detail, "jzad_30_content_control_text")).getText().toString());
        assertEquals(100, ((TextView) byName(detail, "jzad_30_content")).getMaxLines());
        // three comments, each with its line, then the "more comments" row
        assertEquals(7, ((LinearLayout) byName(detail, "jzad_30_2_CommentBottom")).getChildCount());
        assertEquals(2, ((GridView) byName(detail, "jzad_30_tab_content_recom_GuidePages")).getAdapter().getCount());
        assertEquals(1, ((GridView) byName(detail, "jzad_30_2_ConcernGuidePages")).getAdapter().getCount());
        idleUntil(() -> server.reports.size() == 2);

        ((Button) byName(detail, "jzad_30_2_StoreButton")).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(new CommentStore(context).getStoreRecords("app101"));

        ((Button) byName(detail, "jzad_30_shareButton")).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我在用天天记账，推荐给你：files/share101&sid="));
    }
}
