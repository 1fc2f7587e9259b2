/*
 * Dialog button handler for MoreAppAdapter: on click it passes the stored URL, description and
 * start flag to that adapter's downloadOrInstall, with true as the third argument.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
    private String url;
    private boolean needStart;
    private String description;
    final MoreAppAdapter adapter;

    public InstallClickListener(MoreAppAdapter adapter, String url, String description, boolean needStart){
        this.adapter = adapter;
        this.url = url;
        this.description = description;
        this.needStart = needStart;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        adapter.downloadOrInstall(url, description, true, needStart);
    }
}
