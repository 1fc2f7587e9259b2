/*
 * Screen for recharging another account. onCreate reads the chosen package from the intent, shows
 * its price and name, and wires the item row and the next button to listeners that receive this
 * activity. The package-private fields, including both account inputs, are visible to classes in
 * this package.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.sangdh.R;

/**
 * 为他人充值界面
 */
public class KcRechargeOthersActivity extends KcBaseActivity {

    private RelativeLayout itemLayout;
    String goodsId = "";
    String price = "";
    String packDesc = "";
    String promotion = "";
    EditText accountEdit;
    EditText accountConfirmEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_charge_others);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_jt);
        mTitleTextView.setText(R.string.charge_btn_str);
        Intent i = getIntent();
        // The package comes from the starting intent, under the names ChargePackageClickListener
        // sends.
        price = i.getStringExtra("goodsvalue");
        goodsId = i.getStringExtra("goodsid");
        packDesc = i.getStringExtra("goodsname");
        promotion = i.getStringExtra("goodsdes");

        itemLayout = (RelativeLayout) findViewById(R.id.charge_item_ly);
        //金额格式化
        if ("00".equals(price.substring(price.length() - 2, price.length()))) {
            ((TextView) findViewById(R.id.charge_money_tv))
                    .setText(""
                            + Integer.parseInt((price)) / 100);
        } else {
            ((TextView) findViewById(R.id.charge_money_tv))
                    .setText(""
                            + Float.parseFloat((price)) / 100);
        }
        ((TextView) findViewById(R.id.charge_package_name_tv))
                .setText(packDesc);
        itemLayout.setOnClickListener(new ItemLayoutClickListener(this));
        accountEdit = (EditText) findViewById(R.id.others_accounts_et);
        // The same text-size helper is applied to both account inputs, so the entry and its
        // confirmation look alike.
        setEditTextTextSize(accountEdit);
        accountConfirmEdit = (EditText) findViewById(R.id.others_accounts_affirm_et);
        setEditTextTextSize(accountConfirmEdit);

        ((Button) findViewById(R.id.next_btn))
                .setOnClickListener(new NextButtonListener(this, (byte) 0));
        KcApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
