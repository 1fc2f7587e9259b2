/*
 * List adapter for KcRechargeMealActivity that shows, for each row, a name and the info at the
 * same position in a parallel list. setData replaces both lists, and getCount follows the names
 * list, so infos needs at least as many entries. Rows reuse convertView and keep their two
 * TextViews in a RechargeMealViewHolder stored as the view's tag.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sangdh.R;

import java.util.ArrayList;

final class RechargeMealAdapter extends BaseAdapter {

    /** 列表数据 */
    private ArrayList names = null, infos = null;
    /** 布局填充器 */
    private LayoutInflater inflater;
	final KcRechargeMealActivity activity;

    /**
     * 构造函数
     */
    public RechargeMealAdapter(KcRechargeMealActivity rechargeMealActivity,Context context) {

    	activity= rechargeMealActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 填充数据
     */
    public void setData(ArrayList names, ArrayList infos) {
        this.names = names;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // Before setData is called, or after it is given null names, the list shows no rows.
        return (names == null) ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return (names == null) ? null : (String) names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeMealViewHolder holder;
        // A row is inflated only when no recycled view is passed; a recycled row must carry the
        // holder tag set here.
        if (convertView == null) {
            holder = new RechargeMealViewHolder(activity, (byte) 0);
            convertView = inflater.inflate(R.layout.kc_charge_meal_item, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.valueView = (TextView) convertView.findViewById(R.id.info_tv);
            convertView.setTag(holder);
        } else {
            holder = (RechargeMealViewHolder) convertView.getTag();
        }

        // 绑定数据
        holder.labelView.setText((CharSequence) names.get(position));
        holder.valueView.setText((CharSequence) infos.get(position));
        return convertView;
    }

}
