/*
 * Negative-button handler for the download prompt: it logs an analytics event and closes the
 * dialog, so no download message reaches the activity's handler.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class DownloadCancelListener2
    implements DialogInterface.OnClickListener
{

    final MoreAppAdapter2 adapter;

    DownloadCancelListener2(MoreAppAdapter2 moreappadapter2)
    {
        adapter = moreappadapter2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	MobclickAgent.onEvent(adapter.activity.mContext, "loadingcancle");
    	dialogInterface.dismiss();
    }
}
