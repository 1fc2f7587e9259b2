/*
 * Caches the row layout and the money and name text views of one charge package row; adapters
 * create it through the package-private constructor, whose byte argument is ignored.
 */
package com.quadalor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 基于Holder View的优化机制
 */
final class ChargePackageViewHolder {

    RelativeLayout layout;
    TextView moneyText,nameText;
    final ChargePackageAdapter adapter;

    private ChargePackageViewHolder(ChargePackageAdapter chargepackageadapter) {
        super();
        adapter = chargepackageadapter;
    }

    ChargePackageViewHolder(ChargePackageAdapter chargepackageadapter, byte unused) {
        this(chargepackageadapter);
    }

}
