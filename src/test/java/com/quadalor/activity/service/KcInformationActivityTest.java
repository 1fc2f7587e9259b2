package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvivex.KC2011;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KcInformationActivityTest extends AppTestBase {

    private static final int[] ROW_TYPES = { R.id.ll_information_single_text, R.id.ll_information_text,
            R.id.ll_information_singleicon_item, R.id.ll_information_multiicon_item };

    /** The row type (1 to 4) the row at position shows. */
    private static int rowType(ListAdapter rows, ListView list, int position) {
        View row = rows.getView(position, null, list);
        for (int type = 0; type < ROW_TYPES.length; type++) {
            if (row.findViewById(ROW_TYPES[type]).getVisibility() == View.VISIBLE) {
                return type + 1;
            }
        }
        return 0;
    }

    @Test
    public void richMessagesLoadPageOpenAndDeleteWithTheCountKept() throws Exception {
        logIn("13800001204");
        com.pelvivex.SplashActivity.screenWidth = app.getResources().getDisplayMetrics().widthPixels; // as the start sets it
        Robolectric.buildActivity(KC2011.class).setup();
        settle(1000);
        assertEquals("5", KcUserConfig.getDataString(app, "jkey_richmessage_list_no")); // rnms/msg_num

        Intent open = new Intent(app, KcInformationActivity.class); // as jumpUrl "4002" opens it
        KcInformationActivity screen = Robolectric.buildActivity(KcInformationActivity.class, open).setup().get();
        settle(1500);
        assertEquals(5, KcUserConfig.getDataInt(app, "jkey_richmessage_all_no", 0)); // rnms/msg_list, stored
        ListView list = screen.listView;
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(4, rows.getCount()); // the first page
        for (int i = 0; i < 4; i++) {
            assertEquals(4 - i, rowType(rows, list, i));
        }

        screen.pullDownView.startTopScroll(); // pulling down at the top
        settle(200);
        assertEquals(5, rows.getCount());
        assertEquals(1, rowType(rows, list, 0));

        rows.getView(2, null, list).performClick(); // the single-image message, link "200"
        settle(500);
        Map<String, String> click = standIns.account.recorded("statistic/click").get(0);
        assertEquals("3", click.get("msg_id"));
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());

        rows.getView(3, null, list).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settle(200);
        assertEquals(4, rows.getCount());
        assertEquals(4, KcUserConfig.getDataInt(app, "jkey_richmessage_all_no", 0));
    }
}
