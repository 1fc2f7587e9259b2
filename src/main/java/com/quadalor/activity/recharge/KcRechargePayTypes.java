package com.quadalor.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

import java.util.ArrayList;

/**
 * 选择支付方式: the pay types for the package chosen on KcRechargeMain (or, with "isDrCz", for the
 * account entered on KcRechargeOthersActivity). Card kinds go to the card screen KcRechargeAll,
 * the others to the online payment page.
 */
public class KcRechargePayTypes extends KcBaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /** Rows of {desc, paytype, paykind}: the server's "paytypes" or AppConfig.paymentChannels. */
    private String[][] payTypes;
    private boolean isDrCharge;
    private String account;
    private String goodsId;
    private String goodsValue;
    private String goodsName;
    private String goodsDes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_charge_paytypes);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_jt);
        mTitleTextView.setText(R.string.charge_paytype_title);
        Intent i = getIntent();
        isDrCharge = i.getBooleanExtra("isDrCz", false);
        account = i.getStringExtra("mAcount");
        goodsId = i.getStringExtra("goodsid");
        goodsValue = i.getStringExtra("goodsvalue");
        goodsName = i.getStringExtra("goodsname");
        goodsDes = i.getStringExtra("goodsdes");

        ((TextView) findViewById(R.id.paytype_package_tv)).setText(getString(R.string.setmeal) + goodsName);
        TextView accountView = (TextView) findViewById(R.id.paytype_account_tv);
        Button othersButton = (Button) findViewById(R.id.paytype_others_btn);
        if (isDrCharge) {
            accountView.setText(getString(R.string.account) + account);
            othersButton.setVisibility(View.GONE);
        } else {
            accountView.setVisibility(View.GONE);
            othersButton.setOnClickListener(this);
        }

        payTypes = loadPayTypes();
        ArrayList<String> names = new ArrayList<String>();
        for (String[] payType : payTypes) {
            names.add(payType[0]);
        }
        ListView listView = (ListView) findViewById(R.id.paytype_listview);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        KcApplication.getInstance().addActivity(this);
    }

    /**
     * The stored "RechargePayTypesInfo" (config/app's paytypes: desc, paytype, paykind); when it is
     * missing or unreadable, the built-in AppConfig.paymentChannels.
     */
    private String[][] loadPayTypes() {
        try {
            JSONArray array = new JSONArray(KcUserConfig.getDataString(mContext, "RechargePayTypesInfo"));
            String[][] rows = new String[array.length()][];
            for (int i = 0; i < rows.length; i++) {
                JSONObject item = array.getJSONObject(i);
                rows[i] = new String[]{item.getString("desc"), item.getString("paytype"), item.getString("paykind")};
            }
            if (rows.length > 0) {
                return rows;
            }
        } catch (Exception e) {
        }
        return AppConfig.paymentChannels;
    }

    /**
     * Card kinds (701 mobile, 702 unicom, 703 telecom, 708) open the card screen; paying for one's
     * own account needs a login first. Other kinds open the online payment page ("UpompWebsite").
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] payType = payTypes[position];
        String kind = payType[2];
        if (kind.equals("701") || kind.equals("702") || kind.equals("703") || kind.equals("708")) {
            if (!isDrCharge && !isLogin(R.string.rechange_login)) {
                return;
            }
            Intent intent = new Intent(mContext, KcRechargeAll.class);
            intent.putExtra("isDrCz", isDrCharge);
            intent.putExtra("mAcount", account);
            intent.putExtra("goodsid", goodsId);
            intent.putExtra("mPakDesc", goodsName);
            intent.putExtra("mPayTypeDesc", payType[0]);
            intent.putExtra("mPayType", payType[1]);
            intent.putExtra("mPayKind", kind);
            intent.putExtra("mPromotion", goodsDes);
            startActivity(intent);
        } else {
            String url = KcUserConfig.getDataString(mContext, "UpompWebsite");
            if (url == null || url.length() == 0) {
                mToast.show(getString(R.string.charge_paytype_unavailable), Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(mContext, KcHtmlActivity.class);
            intent.putExtra("title", payType[0]);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * "为他人充值": the same package, for an account entered on the next screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, KcRechargeOthersActivity.class);
        intent.putExtra("goodsid", goodsId);
        intent.putExtra("goodsvalue", goodsValue);
        intent.putExtra("goodsname", goodsName);
        intent.putExtra("goodsdes", goodsDes);
        startActivity(intent);
    }
}
