/*
 * Positive-button handler for the download prompt: it logs an analytics event, closes the dialog
 * and posts message code 3 to the list activity's handler with the download URL, description and
 * start flag. This is the same message MoreAppAdapter2.downloadOrInstall posts directly when the
 * download is already confirmed.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

final class DownloadConfirmListener2
    implements DialogInterface.OnClickListener
{

    final MoreAppAdapter2 adapter;
    private final String url;
    private final String description;
    private final boolean needStart;

    DownloadConfirmListener2(MoreAppAdapter2 moreappadapter2, String downloadurl, String packageDescription, boolean needStartApk)
    {
        adapter = moreappadapter2;
        url = downloadurl;
        description = packageDescription;
        needStart = needStartApk;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	MobclickAgent.onEvent(adapter.activity.mContext, "loadingaction");
    	dialogInterface.dismiss();
        // The bundle keys "apkUrl", "des" and "needStart" and the code 3 must match the adapter's
        // direct path, so both routes reach the handler in the same form.
        Message message = adapter.activity.mBaseHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("apkUrl", url);
        bundle.putString("des", description);
        bundle.putBoolean("needStart", needStart);
        message.what = 3;
        message.setData(bundle);
        adapter.activity.mBaseHandler.sendMessage(message);
    }
}
