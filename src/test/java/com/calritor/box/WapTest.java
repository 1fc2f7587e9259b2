package com.calritor.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.calritor.box.activity.UGBoxMainActivity;
import com.calritor.box.activity.UGBoxWapActivity;
import com.calritor.box.view.UGMyViewFlow;
import com.sangdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A link banner opens its page in the box's WebView (and its click is reported). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WapTest extends BoxTestBase {

    @Test
    public void linkBannerOpensWebView() throws Exception {
        UGBoxMainActivity main = openList();
        UGMyViewFlow flow = main.findViewById(R.id.ug_box_tab_content_recom_page_flow);
        flow.setSelection(2);
        flow.getChildAt(0).findViewById(R.id.imv_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UGBoxWapActivity.class.getName(), intent.getComponent().getClassName());

        UGBoxWapActivity wap = Robolectric.buildActivity(UGBoxWapActivity.class, intent).setup().get();
        WebView web = UGBoxWapActivity.getWebView(wap);
        assertEquals(server.baseUrl() + "/web/event.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("新游活动", ((android.widget.TextView) wap.findViewById(R.id.txt_head_title)).getText().toString());
        waitFor(() -> !server.reports("/gamebox/rpt/picClickRpt.do").isEmpty());
        assertTrue(server.reports("/gamebox/rpt/picClickRpt.do").get(0).contains("\"picid\":\"p3\""));
    }
}
