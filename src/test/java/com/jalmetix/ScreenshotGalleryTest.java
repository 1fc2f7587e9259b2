package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetix.common.component.JZADGallery;
import com.jalmetix.webshop.views.JZADDetailActivity;
import com.jalmetix.webshop.views.JZADDetailBigImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screenshot opens the big image gallery, its dots following the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenshotGalleryTest extends ShopTestBase {

    private int dot(JZADDetailBigImgActivity gallery, int index) {
        LinearLayout dots = byName(gallery, "jzad_30_tab_content_recom_ViewGroup");
        return shadowOf(((ImageView) dots.getChildAt(index)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void galleryShowsTheScreenshotsWithDots() throws Exception {
        JZADDetailActivity detail = AppDetailTest.openDetail(this, "search");
        GridView shots = byName(detail, "jzad_30_imageUrls");
        shots.performItemClick(null, 1, 1);
        Intent open = shadowOf(detail).getNextStartedActivity();
        JZADDetailBigImgActivity gallery = Robolectric.buildActivity(JZADDetailBigImgActivity.class, open).setup().get();
        JZADGallery images = byName(gallery, "jzad_30_tab_content_recom_GuidePages");
        assertEquals(3, images.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) byName(gallery, "jzad_30_tab_content_recom_ViewGroup")).getChildCount());
        int focused = context.getResources().getIdentifier("jzad_30_icon_page_indicator_focused", "drawable",
                context.getPackageName());
        assertEquals(focused, dot(gallery, 1));
        images.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(focused, dot(gallery, 2));
        assertEquals(false, focused == dot(gallery, 1));
    }
}
