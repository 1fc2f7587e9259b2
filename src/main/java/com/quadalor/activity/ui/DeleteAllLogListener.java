/*
 * Dialog button handler that logs the "djPhoneMenuDeleteAllClick" analytics event. It then calls
 * KcCoreService.delAllCallLog with the dial activity's context.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

final class DeleteAllLogListener implements DialogInterface.OnClickListener {
    final KcDialActivity activity;
    
    DeleteAllLogListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	MobclickAgent.onEvent(activity.mContext, "djPhoneMenuDeleteAllClick");
        KcCoreService.delAllCallLog(activity.mContext);
    }
}
