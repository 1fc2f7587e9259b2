/*
 * Dialog button handler that starts the already installed app described by the stored package
 * info, using the adapter's launchPackage, which opens the first MAIN activity found in that
 * package.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

final class LaunchAppClickListener
    implements DialogInterface.OnClickListener
{

    final MoreAppAdapter2 adapter;
    PackageInfo packageInfo;

    public LaunchAppClickListener(MoreAppAdapter2 moreappadapter2, PackageInfo packageinfo)
    {
    	adapter = moreappadapter2;
        packageInfo = packageinfo;
    }

    //启动已安装的应用
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	adapter.launchPackage(packageInfo);
    }
}
