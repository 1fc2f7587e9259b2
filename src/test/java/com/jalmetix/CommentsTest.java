package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.webshop.views.JZADCommentActivity;
import com.jalmetix.webshop.views.JZADDetailActivity;
import com.jalmetix.webshop.views.JZADReCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The comment list pages; a new comment is submitted and updates the average. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentsTest extends ShopTestBase {

    @Test
    public void commentsPageAndANewCommentUpdatesTheAverage() throws Exception {
        JZADDetailActivity detail = AppDetailTest.openDetail(this, "search");
        LinearLayout bottom = byName(detail, "jzad_30_2_CommentBottom");
        views(bottom, Button.class).get(0).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        Activity comments = Robolectric.buildActivity(JZADCommentActivity.class, open).setup().get();
        ListView list = byName(comments, "jzad_30_comment_list");
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 + 1);
        ((Button) byName(comments, "jzad_30_loadmore_button")).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 7);
        assertEquals(0, list.getFooterViewsCount());

        ((Button) byName(comments, "jzad_30_comment_button")).performClick();
        Intent write = shadowOf(comments).getNextStartedActivity();
        assertEquals(JZADReCommentActivity.class.getName(), write.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(JZADReCommentActivity.class, write).setup().get();
        ((RatingBar) byName(form, "jzad_30_recomment_star")).setRating(4.5f);
        ((EditText) byName(form, "jzad_30_recomment_content")).setText("界面好看");
        ((Button) byName(form, "jzad_30_recomment_submit")).performClick();
        idleUntil(form::isFinishing);
        assertEquals(8, server.comments.get("101").size());
        assertEquals("界面好看", server.comments.get("101").get(0).getString("content"));
        assertEquals("45.0", server.comments.get("101").get(0).getString("score"));
        List<AppInfo> stored = new CommentStore(context).queryComments("101");
        assertEquals(8, stored.size());
        assertEquals("8", stored.get(0).getScoreCount());
        assertEquals("39.4", stored.get(0).getAverageScore());

        shadowOf(comments).receiveResult(write, Activity.RESULT_OK, null);
        assertEquals("总共有8人参加了评分", ((TextView) byName(comments, "jzad_30_comment_datasize")).getText().toString());
        assertEquals(4.0f, ((RatingBar) byName(comments, "jzad_30_comment_averstar")).getRating(), 0.01f);
    }
}
