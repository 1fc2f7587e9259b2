/*
 * Shows a version-check progress dialog on any KcBaseActivity and sends message 0 to its handler
 * two seconds later. The activity's handler decides what happens after the delay.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.KcBaseActivity;
import com.sangdh.R;

/**
 *检测更新点击事件
 */
final class UpgradeClickListener implements View.OnClickListener {
	final KcBaseActivity activity;


	UpgradeClickListener(KcBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 *点击实现检测版本
	 * @see View.OnClickListener#onClick
	 */
	@Override
	public final void onClick(View v) {
		//需要弹出提示框，设置延时
		activity.loadProgressDialog(activity.getResources().getString(
				R.string.upgrade_checking_version));
        this.activity.mBaseHandler.sendEmptyMessageDelayed(0, 2000L);
	}
}
