package com.calritor.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calritor.box.activity.UGBoxBigImageActivity;
import com.calritor.box.activity.UGBoxDetailActivity;
import com.calritor.box.activity.UGBoxMainActivity;
import com.sangdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 2 and 3: a row tap opens the game's detail; a screenshot tap opens the big image pager at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDetailTest extends BoxTestBase {

    UGBoxDetailActivity openDetail() throws Exception {
        UGBoxMainActivity main = openList();
        row(main.findViewById(R.id.ug_box_listview), 1).findViewById(R.id.ug_item_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UGBoxDetailActivity.class.getName(), intent.getComponent().getClassName());
        UGBoxDetailActivity detail = Robolectric.buildActivity(UGBoxDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.loadingText.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void rowTapShowsDetail() throws Exception {
        UGBoxDetailActivity detail = openDetail();
        assertEquals("坦克大战", ((TextView) detail.findViewById(R.id.ug_apk_name)).getText().toString());
        assertEquals("3200人在玩", ((TextView) detail.findViewById(R.id.ug_apk_user)).getText().toString());
        assertEquals("经典射击", ((TextView) detail.findViewById(R.id.ug_apk_minute)).getText().toString());
        assertEquals("坦克大战是一款经典射击游戏。", ((TextView) detail.findViewById(R.id.ug_apk_txt_intro)).getText().toString());
        GridView shots = detail.findViewById(R.id.ug_intro_imageUrls);
        assertEquals(View.VISIBLE, shots.getVisibility());
        assertEquals(3, shots.getAdapter().getCount());
        assertEquals("下载", ((TextView) detail.findViewById(R.id.ug_apk_down)).getText().toString());
    }

    @Test
    public void screenshotTapOpensPagerAtItAndDotsFollow() throws Exception {
        UGBoxDetailActivity detail = openDetail();
        GridView shots = detail.findViewById(R.id.ug_intro_imageUrls);
        View shot = shots.getAdapter().getView(1, null, shots);
        shot.findViewById(R.id.ug_game_app_icon).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(UGBoxBigImageActivity.class.getName(), intent.getComponent().getClassName());

        UGBoxBigImageActivity big = Robolectric.buildActivity(UGBoxBigImageActivity.class, intent).setup().get();
        ViewPager pager = big.findViewById(R.id.pager);
        ViewGroup dots = big.findViewById(R.id.point_group);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled() && !dots.getChildAt(1).isEnabled());
    }
}
