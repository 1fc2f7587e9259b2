package com.quadalor.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.gl.softphone.IncallActivity;
import com.pelvivex.KC2011;
import com.quadalor.activity.ui.PhoneProvider;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcContactItem;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KcContactsListActivityTest extends AppTestBase {

    private void contact(long id, String name, String number, String sortKey) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, id);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put("sort_key", sortKey);
        app.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    private static String name(ListView list, int row) {
        return ((KcContactItem) list.getAdapter().getItem(row)).name;
    }

    @Test
    public void contactTabListsSearchesAndCallsAContactAndReTapClearsTheSearch() throws Exception {
        PhoneProvider.register();
        contact(1, "王五", "13700137000", "WANG WU 王五");
        contact(2, "Zhang San", "13800138000", "ZHANG SAN");
        contact(3, "阿明", "13600136000", "A MING 阿明");
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "13700137000");
        call.put(CallLog.Calls.TYPE, 2);
        call.put(CallLog.Calls.DATE, 1000L);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        logIn("13800000098");
        KcUserConfig.setData(app, "userDialValue", "1");

        KC2011 tabs = Robolectric.buildActivity(KC2011.class).setup().get();
        settle(1000);
        TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag("contact");
        KcContactsListActivity screen = Robolectric.buildActivity(KcContactsListActivity.class,
                shadowOf(spec).getContentAsIntent()).setup().get();
        ListView list = screen.findViewById(R.id.contacts_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("阿明", name(list, 0)); // in the order of the sort key, grouped by its letter
        assertEquals("王五", name(list, 1));
        assertEquals('W' - 'A', ((KcContactItem) list.getAdapter().getItem(1)).sortGroup);

        EditText search = screen.findViewById(R.id.contacts_search);
        search.setText("wang");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("1360");
        assertEquals("阿明", name(list, 0));
        search.setText("137");
        shadowOf(list).performItemClick(0);
        Intent details = nextScreen();
        assertEquals(KcContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        KcContactDetailsActivity detail = Robolectric.buildActivity(KcContactDetailsActivity.class, details).setup().get();
        assertEquals(1, ((ListView) detail.findViewById(R.id.calllog_details_lstView)).getAdapter().getCount());
        shadowOf((ListView) detail.findViewById(R.id.contact_details_lstView)).performItemClick(0);
        Intent dial = nextScreen();
        assertEquals(IncallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals("王五", dial.getStringExtra("called_name"));
        assertEquals("13700137000", dial.getStringExtra("called_num"));

        KcContactsListActivity.onTabReselected(); // what KC2011's ContactsTouchListener calls on a re-tap
        assertEquals("", search.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
    }
}
