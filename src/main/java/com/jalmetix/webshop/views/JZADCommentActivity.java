/*
 * Shows the rating page for the app held as the application's primary info, and refreshes its
 * summary when a started activity returns. onCreate builds a JZADComment view from that info and
 * sets it as content, unless the restored state asks for a home exit. onActivityResult then takes
 * the adapter, count text, rating bar, list and average-star layout from that view and fills them
 * from the application's secondary info. Because commentView is only assigned on onCreate's normal
 * path, onActivityResult does nothing after a home-exit restart.
 */
package com.jalmetix.webshop.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.RatingCalculator;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.StringUtils;
import com.jalmetix.v200.CommentAdapter;
import com.jalmetix.webshop.component.JZADComment;

public class JZADCommentActivity extends BaseActivity {
    
    /* 资源帮助类 */
    private DebugLogger resourceHelper = new DebugLogger();
    
    /**
     * Set only on onCreate's normal path; it stays null if the activity finished for a home exit,
     * which makes onActivityResult skip its refresh.
     */
    private JZADComment commentView;
    private CommentAdapter adapter; // 评分页评分适配器
    private TextView countText;// 评分页评分次数
    private RatingBar ratingBar;//评分页评分
    private ListView listView;//评分页评分列表
    private LinearLayout layout;//平均星级Bar

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (commentView != null) {
            // These widget fields are read again from commentView on each result and are not set
            // anywhere else in this class.
            adapter = commentView.getAdapter();
            countText = commentView.getDataSizeView();
            ratingBar = commentView.getAverageRating();
            listView = commentView.getCommentList();
            layout = commentView.getAverageStarLayout();

            AppInfo appInfo = CApplication.getInstance().getSecondaryInfo();
            // A fresh AppInfo receives only the display fields copied below, so the adapter gets
            // its own object rather than the shared secondary info.
            AppInfo commentInfo = new AppInfo();

            // Refresh only when the secondary info exists and its package name has text per
            // StringUtils.hasText; otherwise the page keeps what it already showed.
            if (appInfo != null && StringUtils.hasText(appInfo.getPackageName())) {
                commentInfo.setName(appInfo.getName());
                commentInfo.setIconUrl(appInfo.getIconUrl());
                commentInfo.setDescription(appInfo.getDescription());
                commentInfo.setVersion(appInfo.getVersion());
                commentInfo.setRating(appInfo.getRating());
                commentInfo.setRatingCount(appInfo.getRatingCount());

                adapter.setAppInfo(commentInfo);
                adapter.notifyDataSetChanged();
                // The raw rating count is placed inside a fixed sentence, e.g. a count of 42 reads
                // 总共有42人参加了评分.
                countText.setText("总共有" + appInfo.getRatingCount() + "人参加了评分");
                countText.setGravity(Gravity.LEFT);
                RatingCalculator calculator = new RatingCalculator();
                // RatingCalculator turns the stored rating into the float the RatingBar shows; the
                // average-star layout is made visible only after the bar is set.
                float ratingValues = calculator.calculate(commentInfo.getRating());
                ratingBar.setRating(ratingValues);
                layout.setVisibility(View.VISIBLE);
                // Scrolls the list back to its first row after the adapter's data change.
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bl stays true unless the activity is torn down below, and it gates all page setup.
        boolean bl = true;

        if (savedInstanceState != null) {
            boolean homeExit = savedInstanceState.getBoolean("HomeExit");
            // A restored instance with HomeExit set, under channel id "0" or empty, calls
            // finishActivities and resetApp and finishes instead of building this page.
            if (homeExit && (AdRegistry.channelId.equals("0") || AdRegistry.channelId.equals(""))) {
                CApplication.getInstance().finishActivities();
                CApplication.getInstance().resetApp();
                finish();
                bl = false;
            }
        }

        if (bl) {
            // Registered through addActivity; the detail page uses addFinishableActivity instead.
            CApplication.getInstance().addActivity(this);
            // The two resource ids looked up by name are the enter and exit animations for this
            // transition.
            super.overridePendingTransition(
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_fade"),
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_hold"));
            /* 获取评分包名 */
            AppInfo primaryInfo = CApplication.getInstance().getPrimaryInfo();
            /* 评分页 */
            commentView = new JZADComment(this, primaryInfo);
            setContentView(commentView);
        }
    }
}
