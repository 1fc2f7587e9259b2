/*
 * Click listener built with a title and two parallel lists. When a network is available, it opens
 * KcRechargeMealActivity with them as the "title", "mNameData" and "mInfoData" extras; without
 * one, it only shows a short toast.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;

import java.util.ArrayList;

final class RechargeMealClickListener implements View.OnClickListener {

	/** 标题 */
    private String title = null;
    /** 列表数据 */
    private ArrayList names = null, infos = null;
	final KcSearchBalanceActivity activity;


    public RechargeMealClickListener(KcSearchBalanceActivity activity, String title, ArrayList names, ArrayList infos) {

    	// The lists are kept by reference and put into the intent at click time, so changes made
    	// to them before a click are included.
    	this.activity = activity;
        this.title = title;
        this.names = names;
        this.infos = infos;
    }

    @Override
    public void onClick(View v) {
        // 如果网络异常
        if (!KcNetWorkTools.isNetworkAvailable(activity.mContext)) {
            activity.mToast.show(activity.getResources().getString(R.string.not_network_connon_msg),
                    Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(activity.mContext, KcRechargeMealActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mNameData", names);
        intent.putExtra("mInfoData", infos);
        activity.startActivity(intent);
    }

}
