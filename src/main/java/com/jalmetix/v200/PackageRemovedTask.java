package com.jalmetix.v200;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.io.File;
import java.util.Map;

/** A downloaded app was removed: its downloads go back to downloaded, or to nothing without the file. */
public class PackageRemovedTask extends PackageAddedTask {

	public PackageRemovedTask(BroadcastReceiver receiver, CommentStore store, StringBuffer packageName, Map rows,
			Context context) {
		super(receiver, store, packageName, rows, context);
	}

	@Override
	protected int newState() {
		return DownloadClickListener.apkFile(context, packageName).exists() ? 1 : 0;
	}
}
