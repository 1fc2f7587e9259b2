package com.calritor.box;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calritor.box.activity.UGBoxMainActivity;
import com.sangdh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A click report reaches the stand-in and is logged; one that fails is kept in the error log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTest extends BoxTestBase {

    @Test
    public void clickReportSentOrKeptAsError() throws Exception {
        UGBoxMainActivity main = openList();
        row(main.findViewById(R.id.ug_box_listview), 2).findViewById(R.id.ug_item_layout).performClick();
        waitFor(() -> !server.reports(GAME_RPT).isEmpty());
        JSONObject record = new JSONObject(server.reports(GAME_RPT).get(0)).getJSONArray("datas").getJSONObject(0);
        assertEquals("1002", record.getString("gameid"));
        assertEquals("0", record.getString("clickstatus"));
        assertEquals("1", record.getString("sendtype"));
        assertEquals("rk1002", record.getString("rptkey"));
        assertEquals(1, count("ug_box_log.db", "select count(*) from jzad_30_game_click_log where adid='1002'"));

        server.stop();
        Thread.sleep(1100); // the list takes one tap a second
        row(main.findViewById(R.id.ug_box_listview), 1).findViewById(R.id.ug_item_layout).performClick();
        waitFor(() -> count("ug_box_log.db", "select count(*) from jzad_30_send_error_log") == 1);
        assertEquals(1, count("ug_box_log.db",
                "select count(*) from jzad_30_send_error_log where adid='1001' and sendtag=2 and rptkey='rk1001' and clickstatus='0'"));
    }
}
