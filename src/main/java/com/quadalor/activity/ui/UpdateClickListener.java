/*
 * Positive-button handler of the update dialogs: it calls downloadOrInstall as already confirmed,
 * so any saved copy is deleted and a download message is posted. needStart is true for installed
 * packages and false for plugin archives.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

final class UpdateClickListener
    implements DialogInterface.OnClickListener
{

    final MoreAppAdapter2 adapter;
    private String description;
    private boolean needStart;
    private String url;

    public UpdateClickListener(MoreAppAdapter2 moreappadapter2, String downloadurl, String packageDescription, boolean needStartApk)
    {
        adapter = moreappadapter2;
        url = downloadurl;
        description = packageDescription;
        needStart = needStartApk;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	adapter.downloadOrInstall(url, description, true, needStart);
    }
}
