/*
 * Lists rich messages held in the static KcCoreService.RICH_MSG_CONTENTLIST and wires a pull-down
 * view and list listeners to helper classes. When the stored "jkey_richmessage_list_no" counter is
 * above zero, onCreate asks the service for new messages and waits for the
 * "com.sangdh.action_information_ok" broadcast; otherwise it calls refreshList at once. Handler
 * messages drive the rest: 100 and 200 refresh, 10 loads another page and repositions the list,
 * 110 shows the empty layout and 210 reports a failed delete. The static fields outlive the
 * instance, and onStop resets them and clears the shared list only when the screen was left with
 * back.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadalor.adapter.InformationAdapter;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcRichMessage;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;
import com.tencent.mm.ui.MMPullDownView;
import com.tencent.mm.ui.OnListViewBottomListener;
import com.tencent.mm.ui.OnListViewTopListener;
import com.tencent.mm.ui.OnRefreshAdapterDataListener;

import java.util.Hashtable;

public class KcInformationActivity extends KcBaseActivity {
    /**
     * Static, so the paging position survives across instances until onStop resets it to 1.
     */
    public static int pageNo = 1;
    private InformationAdapter adapter;
    private LinearLayout emptyLayout;
    ListView listView;
    /**
     * When 2, refreshList moves the list to its end; onStop resets it to 1.
     */
    public static int sortIndex = 1;
    public static boolean finishedByBack = false;
    public static String title = "";
    private View headerView;
    protected CustomToast customToast;
    private Resources resources;
    MMPullDownView pullDownView;
    /**
     * Set through markDataLoaded; once true, message 100 no longer calls refreshList.
     */
    boolean dataLoaded = false;

    private AbsListView.OnScrollListener scrollListener = new InformationScrollListener(
            this);
    private  View.OnTouchListener touchListener = new InformationTouchListener(this);

    private OnRefreshAdapterDataListener refreshListener = new InformationRefreshListener(
            this);

    private OnListViewBottomListener bottomListener = new InformationBottomListener(
            this);

    private OnListViewTopListener topListener = new InformationTopListener(
            this);

    void refreshList() {
        int listSize = KcCoreService.RICH_MSG_CONTENTLIST.size();

        // With data present, the adapter is built on the first call and only notified on later
        // calls.
        if (listSize > 0) {
            if (adapter == null) {
                adapter = new InformationAdapter(mContext,
                        KcCoreService.RICH_MSG_CONTENTLIST, mBaseHandler);

                listView.setAdapter(adapter);
            } else {
                CustomLog.i("KcInformationActivity", "删除后"
                        + KcCoreService.RICH_MSG_CONTENTLIST.size());

                adapter.notifyDataSetChanged();
            }

            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // Reached only when the list is empty, so the count passed to selectContact is 0.
            int dbSize = KcCoreService.RICH_MSG_CONTENTLIST != null ? KcCoreService.RICH_MSG_CONTENTLIST
                    .size() : 0;
            KcRichMessage.selectContact(mContext, mBaseHandler, dbSize, pageNo);
        }

        // With sortIndex 2, the selection moves to getCount(), the end of the list.
        if (sortIndex == 2) {
            listView.setSelection(listView.getCount());
        }

        // The progress dialog is closed on both branches.
        dismissProgressDialog();
    }

    static void markDataLoaded(KcInformationActivity activity) {
        // Sets the flag that makes message 100 skip refreshList.
        activity.dataLoaded = true;
    }

    protected void HandleLeftNavBtn() {
        // Set before finish so onStop clears the shared list and the static fields.
        finishedByBack = true;

        finish();
    }

    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);

        switch (msg.what) {
            case 100:// 刷新数据
                if (!dataLoaded) {
                    refreshList();
                }

                break;

            case 200:
                refreshList();

                break;

            case 10:
                int count = KcRichMessage
                        .selectContact(
                                mContext,
                                mBaseHandler,
                                KcCoreService.RICH_MSG_CONTENTLIST != null ? KcCoreService.RICH_MSG_CONTENTLIST
                                        .size() : 0, pageNo);

                CustomLog.i("KcInformationActivity", "count=================="
                        + count);

                // A count above 1 refreshes the list and places row count just below the header
                // and the pull-down top view. For example, count 5 puts row 5 at headerHeight +
                // topViewHeight pixels from the top. Otherwise row 1, the first row after the
                // header at position 0, sits just below the top view.
                if (count > 1) {
                    adapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(count, headerView.getHeight()
                            + pullDownView.getTopViewHeight());
                } else {
                    listView.setSelectionFromTop(1, pullDownView
                            .getTopViewHeight());
                }

                break;

            case 110:
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

                break;

            case 210:
                customToast.show(resources
                        .getString(R.string.information_activity_delete_fail));

                break;
        }
    }

    protected void handleKcBroadcast(Context context, Intent intent) {
        super.handleKcBroadcast(context, intent);

        // Only this action refreshes the list, but the selection below runs for every broadcast.
        if ("com.sangdh.action_information_ok".equals(intent.getAction())) {
            refreshList();
        }

        // Selects position size - 1 of the ListView, where position 0 is the header.
        listView.setSelection(KcCoreService.RICH_MSG_CONTENTLIST.size() - 1);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kc_information);

        // mContext is set here before it is used to build the toast and read settings.
        mContext = this;
        resources = getResources();
        customToast = new CustomToast(mContext);

        initTitleNavBar();

        // title is static and stays set for later instances; a null or empty value falls back to
        // the resource title.
        title = getIntent().getStringExtra("title");

        if ((title == null) || "".equals(title)) {
            mTitleTextView.setText(resources
                    .getString(R.string.information_activity_title));
        } else {
            mTitleTextView.setText(title);
        }

        showLeftNavaBtn(R.drawable.title_back_jt);

        try {
            emptyLayout = (LinearLayout) findViewById(R.id.ll_information_null);

            headerView = getLayoutInflater().inflate(
                    R.layout.chatting_list_header, null);

            listView = ((ListView) findViewById(R.id.bytc_another_info));
            // The header is added before any setAdapter call, which older ListView versions
            // require.
            listView.addHeaderView(headerView);
            listView.setOnScrollListener(scrollListener);
            // TRANSCRIPT_MODE_NORMAL scrolls to the bottom on data changes only if the last row
            // was already visible.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
            listView.setOnTouchListener(touchListener);
            listView.setKeepScreenOn(true);
            // Posted, so it runs on the UI thread after the current layout pass.
            listView.post(new InformationScrollToBottomTask(this));

            registerForContextMenu(listView);

            pullDownView = ((MMPullDownView) findViewById(R.id.chatting_pull_down_view));
            pullDownView.setTopViewInitialize(true);
            pullDownView.setIsCloseTopAllowRefersh(false);
            pullDownView.setHasbottomViewWithoutscroll(false);

            pullDownView.setOnRefreshAdapterDataListener(refreshListener);
            pullDownView.setOnListViewTopListener(topListener);
            pullDownView.setOnListViewBottomListener(bottomListener);

            String isNewStr = KcUserConfig.getDataString(mContext,
                    "jkey_richmessage_list_no", "0");
            // A non-numeric stored value makes parseInt throw, which lands in the catch that shows
            // the empty layout.
            int isNew = Integer.parseInt(isNewStr);
            if (isNew > 0) {
                CustomLog.i("KcInformationActivity", "走到了这里rn_list_num");
                // The counter is reset to "0" before the request, so later opens use the local
                // list unless it is raised again.
                KcUserConfig.setData(mContext, "jkey_richmessage_list_no", "0");
                loadProgressDialog(getResources().getString(
                        R.string.information_activity_refresh));
                // The old receiver is unregistered before the field is replaced with one filtered
                // on the information-ok action.
                unregisterKcBroadcast();

                IntentFilter filter = new IntentFilter();
                filter
                        .addAction("com.sangdh.action_information_ok");
                kcBroadcastReceiver = new KcBroadcastReceiver();
                registerReceiver(kcBroadcastReceiver, filter);

                // The stored group and sort ids, "0" when never saved, go into the request
                // parameters.
                String lastGroup_id = KcUserConfig.getDataString(mContext,
                        "jkey_richmessage_groupid", "0");
                String lastID = KcUserConfig.getDataString(mContext,
                        "jkey_richmessage_sortid", "0");
                Hashtable<String, String> parameter = new Hashtable<String, String>();
                parameter.put("group_id", lastGroup_id);
                parameter.put("sort_id", lastID);

                KcCoreService.requstServiceMethod(this, "rnms/msg_list",
                        parameter, "com.kc.logic.query_richmsg_list", "uid");
            } else {
                refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        KcApplication.getInstance().addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishedByBack = true;
                finish();
                // Back finishes the screen and returns false; every other key gets the default
                // handling.
                result = false;
                CustomLog.i("KcInformationActivity", "----------onStop1----------------");
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so only a back exit after this point resets the shared state.
        finishedByBack = false;
    }

    protected void onStop() {

        if (finishedByBack) {
            CustomLog.i("KcInformationActivity", "----------onStop2----------------");
            pageNo = 1;
            // Clearing the shared list and resetting pageNo means the next open starts from page 1
            // with an empty list.
            KcCoreService.RICH_MSG_CONTENTLIST.clear();
            sortIndex = 1;
            dataLoaded = false;
        }

        super.onStop();
    }

}
