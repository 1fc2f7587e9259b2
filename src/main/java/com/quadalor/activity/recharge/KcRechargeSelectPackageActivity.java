package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.ChargePackageAdapter;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

import java.util.ArrayList;

/**
 * 选择套餐 (recharge for someone else): the packages of KcRechargeMain, each leading to
 * KcRechargeOthersActivity. Picking one sends BROADCAST_ACTION, which closes this list.
 */
public class KcRechargeSelectPackageActivity extends KcBaseActivity {

    public static final String BROADCAST_ACTION = "com.sangdh.action.recharge_package_selected";

    private BroadcastReceiver selectedReceiver = new SelectedReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_charge_select_package);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_jt);
        mTitleTextView.setText(R.string.charge_select_package_title);
        ChargePackageAdapter adapter = new ChargePackageAdapter(true, mContext);
        adapter.setPackages(loadPackages());
        ((ListView) findViewById(R.id.select_package_listview)).setAdapter(adapter);
        registerReceiver(selectedReceiver, new IntentFilter(BROADCAST_ACTION));
        KcApplication.getInstance().addActivity(this);
    }

    /**
     * The stored goods list ("RechargeGoodsInfo"), or the built-in AppConfig.rechargePackages when
     * none can be read.
     */
    private ArrayList loadPackages() {
        ArrayList packages = new ArrayList();
        try {
            JSONArray array = new JSONArray(KcUserConfig.getDataString(mContext, "RechargeGoodsInfo"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                packages.add(new ChargePackageItem(j.getInt("sort_id"), j.getString("bid"), j.getString("goods_id"),
                        j.getString("recommend_flag"), j.getString("name"), j.getString("des"), j.getString("price"),
                        j.getString("buy_limit"), j.getString("goods_type"), j.getString("total_flag")));
            }
        } catch (Exception e) {
            packages.clear();
        }
        if (packages.size() == 0) {
            for (String[] p : AppConfig.rechargePackages) {
                packages.add(new ChargePackageItem(0, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8]));
            }
        }
        return packages;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(selectedReceiver);
    }

    private final class SelectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
