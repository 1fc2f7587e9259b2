/*
 * Reacts to package broadcasts by taking the package name from the intent data and looking up the
 * comment entries stored for it in CommentStore. For added or install events with stored entries,
 * it starts a PackageAddedTask and also schedules a DelayedPackageTask. For removals with stored
 * entries, it starts a PackageRemovedTask. Changed, replaced and restarted actions are matched but
 * do nothing.
 */
package com.jalmetix.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.PackageAddedTask;
import com.jalmetix.v200.PackageRemovedTask;
import com.jalmetix.v200.DelayedPackageTask;
import com.jalmetix.v200.TaskScheduler;

import java.util.Map;

public class JZADSetupBC extends BroadcastReceiver {

  private String tag = "JZADSetupBC";
  private DebugLogger logger = new DebugLogger();

  /**
   * state is one of "added", "install" or "removed", as passed by onReceive; the store lookup runs
   * for all three, and any other state would do nothing after it.
   */
  private void handlePackageEvent(Context ctx, Intent intent, String state) {
  	String result = intent.getDataString();
  	// Example: "package:com.Example.App" becomes "com.example.app" after the lowercase step;
  	// replaceAll takes a regex, but "package:" holds no metacharacters.
  	String packageName =result.replaceAll("package:", "");
  	packageName = packageName.toLowerCase();
  	StringBuffer sb = new StringBuffer(packageName);
  	logger.log(tag, "--------------------" + sb + "|=" + intent.getAction());
  	CommentStore dbHelper = new CommentStore(ctx);
  	Map commList = dbHelper.findByPackage(packageName);
  	if (state.equals("added") || state.equals("install")) {
    			// Packages with no stored entries end here, so no tasks are created or scheduled
    			// for them.
    			if (commList == null || commList.isEmpty()) return;
    			PackageAddedTask task = new PackageAddedTask(this, dbHelper, sb, commList, ctx);
    			task.start();
    			DelayedPackageTask delayedPackageTask = new DelayedPackageTask(ctx, packageName, 60);
    			TaskScheduler scheduler = new TaskScheduler(ctx);
    			// The delay argument is 1000 * 5 = 5000.
    			scheduler.schedule(delayedPackageTask, 1000 * 5);
  	  } else if (state.equals("removed")) {
    			if (commList == null || commList.isEmpty()) return; 
    			PackageRemovedTask task = new PackageRemovedTask(this, dbHelper, sb, commList, ctx);
    			task.start();
  	  } 
  }

  @Override
  public void onReceive(Context ctx, Intent intent) {
    // Putting the literal first means a null action fails every test and falls through quietly.
    if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
      handlePackageEvent(ctx, intent, "added");
    } else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
      handlePackageEvent(ctx, intent, "removed");
    } else if ("android.intent.action.PACKAGE_CHANGED".equals(intent.getAction())) {
    } else if ("android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {
    } else if ("android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())) {
    } else if ("android.intent.action.PACKAGE_INSTALL".equals(intent.getAction())) {
      handlePackageEvent(ctx, intent, "install");
    }
  }
}
