package com.calritor.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.download.AppConfig;
import app.download.TaskInfo;

import com.calritor.box.activity.UGBoxMainActivity;
import com.calritor.box.view.UGMyViewFlow;
import com.sangdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game list shows banners and the first page, loads the next page, and reloads after an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameListTest extends BoxTestBase {

    @Test
    public void listShowsBannersAndPagesThenReloadsAfterError() throws Exception {
        UGBoxMainActivity activity = Robolectric.buildActivity(UGBoxMainActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.ug_box_listview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(1, list.getHeaderViewsCount());
        UGMyViewFlow flow = activity.findViewById(R.id.ug_box_tab_content_recom_page_flow);
        assertEquals(1, flow.getChildCount());
        assertEquals(2 + 2, list.getAdapter().getCount()); // banner + 2 games + "more" footer
        assertEquals("坦克大战", ((TaskInfo) list.getAdapter().getItem(1)).getTitle());
        assertEquals(View.GONE, activity.loadingText.getVisibility());

        Button more = activity.findViewById(R.id.ux_game_loadmore_button);
        assertEquals("点击此处查看更多", more.getText().toString());
        more.performClick();
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(1 + 3, list.getAdapter().getCount());
        assertEquals("网页跑酷", ((TaskInfo) list.getAdapter().getItem(3)).getTitle());

        // the server down: the error row; tapping it, with the server back, loads the list again
        int port = Integer.parseInt(AppConfig.baseUrl.replaceAll(".*:", ""));
        server.stop();
        UGBoxMainActivity second = Robolectric.buildActivity(UGBoxMainActivity.class, new Intent()).setup().get();
        TextView error = second.loadingText;
        waitFor(() -> error.getText().toString().contains("点击屏幕尝试重新获取数据"));
        assertTrue(error.getText().toString().contains("服务器网络繁忙"));
        server = new server.GameBoxAdServer(port);
        server.start();
        error.performClick();
        ListView secondList = second.findViewById(R.id.ug_box_listview);
        waitFor(() -> secondList.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }
}
