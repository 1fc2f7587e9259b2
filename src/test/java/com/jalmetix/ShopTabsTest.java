package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalmetix.appshop.views.JZADDownloadManageActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.common.component.JZADTabHost;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.webshop.views.JZADDetailActivity;
import com.jalmetix.webshop.views.JZADTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;

/** The shop opens on its tabs; search, my store, downloads and feedback work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopTabsTest extends ShopTestBase {

    /** the More page's start, then the tab's screen as the tab host starts it */
    private Activity openTab(String tag) {
        Intent more = new Intent();
        more.setClass(context, JZADTabActivity.class);
        JZADTabActivity tabs = Robolectric.buildActivity(JZADTabActivity.class, more).setup().get();
        JZADTabHost host = tabs.findViewById(android.R.id.tabhost);
        assertEquals(4, host.getTabCount());
        TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tag);
        Intent screen = shadowOf(spec).getContentAsIntent();
        try {
            return Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                    .asSubclass(Activity.class), screen).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchFindsAppsByNameAndOpensOne() throws Exception {
        Activity search = openTab("search");
        views(content(search), EditText.class).get(0).setText("天");
        views(content(search), Button.class).get(0).performClick();
        ListView list = views(content(search), ListView.class).get(0);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(true, list.getAdapter().getItem(1).toString().startsWith("天气预报"));
        assertEquals(true, list.getAdapter().getItem(0).toString().endsWith("  3.9星")); // 38.6 of 50, one decimal
        list.performItemClick(null, 1, 1);
        assertEquals(JZADDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("search", CApplication.getInstance().getCurrentKey());
        assertEquals("app102", CApplication.getInstance().getTertiaryInfo().getIdentifier());
    }

    @Test
    public void myStoreListsWhatWasSaved() {
        new CommentStore(context).saveStore(listed("101"));
        Activity store = openTab("store");
        ListView list = views(content(store), ListView.class).get(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(true, list.getAdapter().getItem(0).toString().startsWith("天天记账"));
        list.performItemClick(null, 0, 0);
        assertEquals("store", CApplication.getInstance().getCurrentKey());
    }

    @Test
    public void downloadsListTasksAndCancelOne() {
        CommentStore db = new CommentStore(context);
        db.saveDownload(listed("101"));
        com.jalmetix.v200.AppInfo done = listed("103");
        done.setPackageName("com.example.jishiben");
        db.saveDownload(done);
        db.updateState("com.example.jishiben", 1);
        JZADDownloadManageActivity downloads = (JZADDownloadManageActivity) openTab("download");
        ExpandableListView list = views(content(downloads), ExpandableListView.class).get(0);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        Button cancel = views(adapter.getChildView(0, 0, true, null, list), Button.class).get(0);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(1, db.queryDownloads().size());
        assertNull(db.getDownloadRecords("app101"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity feedback = openTab("feedback");
        views(content(feedback), EditText.class).get(0).setText("希望多一些游戏");
        views(content(feedback), Button.class).get(0).performClick();
        idleUntil(() -> server.feedback.size() == 1);
        assertEquals("希望多一些游戏", server.feedback.get(0));
    }
}
