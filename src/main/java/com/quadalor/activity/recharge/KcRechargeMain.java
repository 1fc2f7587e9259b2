/*
 * Recharge centre screen. loadPackageItems builds the package list from stored JSON, or from the
 * built-in AppConfig table plus a config/goods request, and bindPackageList hands the list to
 * ChargePackageAdapter. onCreate also drives a speaker animation and a self-hiding tips bar
 * through mBaseHandler messages 100 to 103, and shows an optional banner image whose cache file is
 * replaced when the stored URL changes. The receiver registered in onCreate is released in
 * onDestroy. The back key exits the whole application instead of closing only this screen.
 */
package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.pelvivex.AppConfig;
import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.adapter.ChargePackageAdapter;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.activity.ui.BooleanCallback;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoader2;
import com.quadalor.util.ImageRequest;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * The static activeDialog field is shared by every instance; onCreate sets it and onResume calls
 * it.
 */
public class KcRechargeMain extends KcBaseActivity {

    private ListView packageListView;

    private ChargePackageAdapter packageAdapter;
    private ArrayList packageItems;

    private ScrollView scrollView;

    // 底部广播显示内容的View
    private TextView recommendInfoView;
    private TextView recommendMoreView;
    private TextView priceInfoView;

    private BroadcastReceiver packageReceiver;

    private String bannerImageKey = "BANNERIMAGE";
    GifView sellPhoneGif;

    // 扬声器展示动画
    ImageView speakerImage;
    private LinearLayout userLeadLayout;
    // 标题
    LinearLayout titleLayout;
    // 充值提示，可点击
    LinearLayout tipsLayout;
    private TextView tipsContentView;
    RelativeLayout chargeMainView;
    Context appContext;
    private View.OnClickListener moreClickListener;

    /**
     * The receiver and the "more" listener are created at construction, so they exist before
     * onCreate registers or attaches them. appContext is the activity itself, not the application
     * context.
     */
    public KcRechargeMain() {
        packageListView = null;
        packageAdapter = null;
        packageItems = null;
        packageReceiver = new PackageBroadcastReceiver(this);
        moreClickListener = new MoreClickListener(this);
        appContext = this;
    }

    /**
     * Must run before bindPackageList, because it creates the list that the adapter receives.
     */
    final void loadPackageItems() {
        titleLayout = (LinearLayout) findViewById(R.id.title);
        recommendInfoView = (TextView) findViewById(R.id.recommend_information_id);
        recommendMoreView = (TextView) findViewById(R.id.recommend_information_more);
        packageItems = new ArrayList();
        String rechargeGoodsInfo = KcUserConfig.getDataString(appContext, "RechargeGoodsInfo");
        // Every entry must carry all ten keys. A failure part-way through stops the loop but keeps
        // the items already added, so the fallback below runs only when nothing was parsed at all.
        try {
            JSONArray jsonArray = new JSONArray(rechargeGoodsInfo);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = (JSONObject) jsonArray.get(i);
                if (entry != null) {

                    String recommendFlag = entry.getString("recommend_flag");

                    ChargePackageItem packageItem = new ChargePackageItem(entry.getInt("sort_id"),
                            entry.getString("bid"), entry.getString("goods_id"), recommendFlag,
                            entry.getString("name"), entry.getString("des"), entry.getString("price"),
                            entry.getString("buy_limit"), entry.getString("goods_type"),
                            entry.getString("total_flag"));
                    packageItems.add(packageItem);
                }
            }

        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback: each row of AppConfig.rechargePackages supplies nine strings at indices 0 to
        // 8, with sort id 0. The stored flag is then sent with config/goods so the server can
        // supply the goods list.
        if (packageItems == null || packageItems.size() == 0) {
            int length = AppConfig.rechargePackages.length;
            for (int i = 0; i < length; i++) {
                ChargePackageItem packageItem = new ChargePackageItem(
                        0, AppConfig.rechargePackages[i][0],
                        AppConfig.rechargePackages[i][1], AppConfig.rechargePackages[i][2],
                        AppConfig.rechargePackages[i][3], AppConfig.rechargePackages[i][4],
                        AppConfig.rechargePackages[i][5], AppConfig.rechargePackages[i][6],
                        AppConfig.rechargePackages[i][7], AppConfig.rechargePackages[i][8]);
                packageItems.add(packageItem);
            }
            Hashtable<String, String> param = new Hashtable<String, String>();
            param.put("flag", KcUserConfig.getDataString(appContext, "APPSERVER_GOODS_CONFIG_FLAG"));
            KcCoreService.requstServiceMethod(appContext, "config/goods", param, "com.eliao.action.term_conf_goods_cfg", "auto");
        } else {
            // 对商品进行排序
            Collections.sort(packageItems, new PackageSortComparator(this));
        }
    }

    /**
     * ChargePackageAdapter is built with false and the list from loadPackageItems.
     * DialUtil.fitListViewHeight is called after setAdapter so that it sees the bound items.
     */
    final void bindPackageList() {
        packageListView = (ListView) findViewById(R.id.charge_package_listview);
        packageAdapter = new ChargePackageAdapter(false, appContext);
        packageAdapter.setPackages(packageItems);
        packageListView.setAdapter(packageAdapter);
        packageListView.setDivider(null);
        DialUtil.fitListViewHeight(packageListView);
    }

    @Override
    protected void HandleRightNavBtn() {
        MobclickAgent.onEvent(appContext, "\u67e5\u8be2\u4f59\u989d\u70b9\u51fb\u6b21\u6570");
        if (KcNetWorkTools.isNetworkAvailable(appContext)) {
            if (isLogin(R.string.seach_balance_login_prompt)) {
                Intent intent = new Intent(appContext, KcSearchBalanceActivity.class);
                startActivity(intent);
            }
        } else {
            mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
        }
    }

    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        //播放动画
        switch (msg.what) {
            case 100:
                speakerImage.setImageResource(R.drawable.speaker_1);
                mBaseHandler.sendEmptyMessageDelayed(101, 500l);
                break;
            case 101:
                speakerImage.setImageResource(R.drawable.speaker_2);
                mBaseHandler.sendEmptyMessageDelayed(102, 500l);
                break;
            case 102:
                speakerImage.setImageResource(R.drawable.speaker_3);
                mBaseHandler.sendEmptyMessageDelayed(100, 500l);
                break;
            case 103:
                tipsLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.kc_charge_main);
        initTitleNavBar();
        showRightNavaBtn(R.drawable.title_setting_querymoney);
        mTitleTextView.setText("\u5145\u503c\u4e2d\u5fc3");
        chargeMainView = (RelativeLayout) findViewById(R.id.charge_main_view);
        // Registered in onCreate and unregistered in onDestroy; the two must stay paired. It is
        // registered before loadPackageItems sends config/goods, whose reply sends "rechage_package".
        registerReceiver(packageReceiver, new IntentFilter(
                "rechage_package"));
        loadPackageItems();
        bindPackageList();
        scrollView = (ScrollView) findViewById(R.id.charge_scrollview_id);
        priceInfoView = (TextView) findViewById(R.id.price_info_id);
        speakerImage = (ImageView) findViewById(R.id.userleadl_img);
        userLeadLayout = (LinearLayout) findViewById(R.id.userleadl_layout);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_userleadllayout);
        tipsContentView = (TextView) findViewById(R.id.tips_ChargetipsContent);
        String content = KcUserConfig.getDataString(appContext, "jkey_rechargetips");
        // Tips with more than one character fill both the price line and the tips bar. A stored
        // recharge_tip of true hides the bar at once; otherwise message 103 hides it after 5000
        // ms.
        if (content.length() > 1) {
            priceInfoView.setText(content);
            tipsContentView.setText(content);
            userLeadLayout.setVisibility(View.VISIBLE);
            if (KcUserConfig.getDataBoolean(appContext, "recharge_tip", false))
                tipsLayout.setVisibility(View.GONE);
            else
                tipsLayout.setVisibility(View.VISIBLE);
            mBaseHandler.sendEmptyMessageDelayed(103, 5000l);
        } else {
            userLeadLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
        }
        mBaseHandler.sendEmptyMessageDelayed(101, 500l);
        userLeadLayout.setOnClickListener(new LeadLayoutClickListener(this));
        tipsLayout.setOnClickListener(new TipsClickListener(this));
        sellPhoneGif = (GifView) findViewById(R.id.sell_phone_id);
        String bannerImageUrl = KcUserConfig.getDataString(appContext, "bannerimageurl");
        if ((bannerImageUrl != null) && (bannerImageUrl.length() > 0)) {
            ImageLoader2 imageLoader2 = new ImageLoader2();
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.setUrl(bannerImageUrl);
            sellPhoneGif.setTag(bannerImageUrl);
            String recordedKey = KcUserConfig.getDataString(appContext, bannerImageKey);
            // A changed banner URL deletes the cached file named by the last path segment of the
            // previous URL (the old key "a/b/banner1.gif" gives cacheDir + "banner1.gif") and then
            // records the new URL as the key.
            if (!bannerImageUrl.equals(recordedKey)) {
                File cachedFile = new File(imageLoader2.cacheDir + recordedKey.substring(recordedKey.lastIndexOf("/") + 1));
                if (cachedFile.exists()) {
                    cachedFile.delete();
                }
                KcUserConfig.setData(appContext, bannerImageKey, bannerImageUrl);
            }

            ImageHolder imageHolder = imageLoader2.loadImage(imageRequest, new ImageLoadListener(this));
            // Once a holder is returned, the banner replaces the speaker and the title. A count of
            // 0 passes the stream to sellPhoneGif.a; any other count sets the URI. A stream error
            // hides the banner and shows the speaker and the title again.
            if (imageHolder != null) {
                sellPhoneGif.setVisibility(View.VISIBLE);
                speakerImage.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                Uri uri = imageHolder.getUri();
                if (uri != null) {
                    if (imageHolder.getCount() == 0) {
                        try {
                            sellPhoneGif.a(getContentResolver().openInputStream(uri));
                        } catch (Exception e) {
                            sellPhoneGif.setVisibility(View.GONE);
                            speakerImage.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sellPhoneGif.setImageURI(uri);
                    }
                }
            }
            // The click listener is attached whenever a banner URL is stored, even if no holder
            // came back.
            sellPhoneGif.setOnClickListener(new SellImageClickListener(this, (byte) 0));
        } else {
            // Without a banner URL, the speaker and the title stay visible in place of the GIF
            // view.
            sellPhoneGif.setVisibility(View.GONE);
            speakerImage.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        // Stored in the static field so that onResume can call onToggled(false) each time this
        // screen returns.
        activeDialog = (BooleanCallback) KC2011.appContext;
        KcApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // packageReceiver is assigned in the constructor and registered in onCreate, so this pairs
        // with that single registration.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uploads the recorded actions and exits the application through KcApplication.
        // Returning true stops the default back handling from also running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KcUtil.uploadActions(appContext);
            KcApplication.getInstance().exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private static final int MENU_EXIT_ID = Menu.FIRST;

    /**
     * The exit item opens a confirmation dialog with ExitConfirmListener; the super call still
     * runs for every item.
     */
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case MENU_EXIT_ID:
                new AlertDialogBuilder(appContext)
                        .setTitle(R.string.exit_alter)
                        .setMessage("\u60a8\u786e\u5b9a\u8981\u9000\u51fa3G\u7f51\u7edc\u7535\u8bdd\u5417\uff1f")
                        .setPositiveButton(new ExitConfirmListener(this))
                        .setCancelButton().create().show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scrolls back to the top so the screen opens at the top when it is shown again.
     */
    protected void onPause() {
        super.onPause();
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * The menu is cleared and rebuilt each time it is prepared, so only one exit item is ever
     * present.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        menu.add(0, MENU_EXIT_ID, 0, "\u9000\u51fa").setIcon(R.drawable.menu_exit);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The promotion line and its "more" link are shown only when pay info is present, and they are
     * re-checked on each resume so that new pay info appears.
     */
    protected void onResume() {
        super.onResume();
        String promotion = KcUtil.getPayInfo(appContext);
        if ((promotion != null) && (promotion.length() > 0)) {
            recommendInfoView.setText(promotion);
            recommendMoreView.setText("\u66f4\u591a\u4f18\u60e0>>");
            recommendMoreView.setOnClickListener(moreClickListener);
            recommendInfoView.setVisibility(View.VISIBLE);
            recommendMoreView.setVisibility(View.VISIBLE);
        } else {
            recommendInfoView.setVisibility(View.GONE);
            recommendMoreView.setVisibility(View.GONE);
        }
        if (activeDialog != null) {
            activeDialog.onToggled(false);
        }
    }

    /**
     * Adds a HomeExit flag of true to every saved state.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("HomeExit", true);
    }

    protected void onStop() {
        super.onStop();
    }

    public static BooleanCallback activeDialog;
}
