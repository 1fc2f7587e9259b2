/*
 * Dialog button handler that, when pressed, opens the archive already saved at the stored local
 * path as a plugin, through the adapter reached via the item listener that created it.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

final class ArchiveInstallClickListener
    implements DialogInterface.OnClickListener
{

    private final String apkPath;
    final MoreItemClickListener holder;

    ArchiveInstallClickListener(MoreItemClickListener moreitemclicklistener, String apkAbsolutePath)
    {
        holder = moreitemclicklistener;
        apkPath = apkAbsolutePath;
    }

    @Override
    public final void onClick(DialogInterface di, int i)
    {
        holder.adapter.openPlugin(apkPath, holder.adapter.activity.mContext);
    }
}
