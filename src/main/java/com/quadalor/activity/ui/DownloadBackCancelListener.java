/*
 * When the download prompt is cancelled without choosing a button, for example with the back key,
 * this logs an analytics event against the list activity's context and does nothing else.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class DownloadBackCancelListener
    implements DialogInterface.OnCancelListener
{
	final MoreAppAdapter2 adapter;

    DownloadBackCancelListener(MoreAppAdapter2 adapter2)
    {
    	adapter = adapter2;
    }
    
    @Override
	public final void onCancel(DialogInterface dialog) {
    	MobclickAgent.onEvent(adapter.activity.mContext, "loadingbackcancle");
	}
}
