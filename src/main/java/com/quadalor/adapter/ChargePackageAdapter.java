/*
 * Lists the charge packages given to setPackages. Each row shows the price in yuan, from a price
 * string counted in hundredths, plus the name in half-width form and a background that marks
 * recommended packages. Each row also gets a listener carrying its package; that listener reads
 * the adapter's isOthers flag to choose the next screen.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.base.ChargePackageItem;
import com.quadalor.util.DialUtil;
import com.sangdh.R;

import java.util.ArrayList;

/**
 * 充值包的列表适配器
 */
public final class ChargePackageAdapter extends BaseAdapter {
    Context context = null;
    boolean isOthers = false; //是否充值为他人
    /**
     * Raw list of ChargePackageItem; null until setPackages is called, and getCount reports 0
     * while it is.
     */
    private ArrayList packages = null;
    private LayoutInflater inflater;

    public ChargePackageAdapter(boolean others, Context context) {
        this.context = context;
        isOthers = others;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setPackages(ArrayList packages) {
        this.packages = packages;
    }

    public int getCount() {
        return packages == null ? 0 :packages.size();
    }
    public Object getItem(int position) {
        return packages == null ? null :(ChargePackageItem)packages.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ChargePackageViewHolder holder;

        if (convertView == null) {
            holder = new ChargePackageViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.kc_charge_package_item, null);
            holder.layout =(RelativeLayout)convertView.findViewById(R.id.charge_list_item_ly);
            holder.moneyText =(TextView)convertView.findViewById(R.id.charge_money_tv_item);
            holder.nameText =(TextView)convertView.findViewById(R.id.charge_package_name_tv_item);
            convertView.setTag(holder);
        } else {
            holder =(ChargePackageViewHolder)convertView.getTag();
        }

        // getPrice() must hold an integer string, since parseInt reads it.
        ChargePackageItem item =(ChargePackageItem)packages.get(position);
        int value =Integer.parseInt(item.getPrice());

        //以元为单位,去掉0
        if (value%100 ==0){
            holder.moneyText.setText(value/100 + "");
        } else {
            float yuan = Float.parseFloat(item.getPrice()) /100;
            holder.moneyText.setText(yuan + "");
        }

        holder.nameText.setText(DialUtil.toHalfWidth(item.getName()));

        // 按钮点击监听器
        holder.layout.setOnClickListener(new ChargePackageClickListener(this,item));

        // Only a recommend flag of exactly "y" gets the top background; the else branch resets
        // rows that were recycled from recommended ones.
        if (item.getRecommend_flag().equals("y")) {
            holder.moneyText.setBackgroundResource(R.drawable.charge_money_bg_top);
        } else {
            holder.moneyText.setBackgroundResource(R.drawable.charge_money_bg);
        }

        return convertView;
    }
}
