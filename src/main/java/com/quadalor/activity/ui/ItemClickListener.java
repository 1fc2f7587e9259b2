/*
 * Handles a tap on one grid cell by branching on the item's type. An "in" item opens the full-list
 * screen or jumps to an internal target. A "wap" item opens a web page with the user's account
 * parameters appended. An "in_apk" item is launched or installed as a separate app through the
 * adapter. Any other type is treated as a plugin file, which is downloaded, offered for update or
 * opened. After the branch, the item's target is logged and passed to KcMoreApp.updateMoreApp.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import com.pelvivex.AppConfig;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCryptUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.io.File;
import java.util.Hashtable;

final class ItemClickListener implements View.OnClickListener {
	final MoreAppAdapter adapter;
	private KcMoreAppItem item;
	/**
	 * Index of the list section this cell belongs to, not the cell index; section 0 is laid out
	 * differently by MoreAppAdapter.
	 */
	private int position;
	
	public ItemClickListener(MoreAppAdapter adapter, KcMoreAppItem item, int position){
		this.adapter=adapter;
		this.item=item;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		if ("in".equals(item.getType())) {
			if ("more_list".equals(item.getTarget())) {
				Intent intent = new Intent(adapter.activity.mContext, KcMoreListActivity.class);
				// isRec is true only when the tapped cell is in section 0.
				intent.putExtra("isRec", position == 0);
				// Passes the whole section from adapter.items, not just this item, so the
				// full-list screen can show every entry that getItem trimmed.
				intent.putExtra("app_list", (Parcelable) adapter.items.get(position));
				adapter.activity.mContext.startActivity(intent);
			} else {
				// Any other target of an "in" item must parse as an integer. For example, "3035"
				// reaches jumpUrl("3035", context, 3000, "004"), while a number not listed below
				// falls to the last branch with 0 and null.
				int targetId = Integer.parseInt(item.getTarget());
				if (targetId == 3004) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, "003");
				} else if (targetId == 3035) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, "004");
				} else if (targetId == 3036) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, "005");
				} else if (targetId == 3034) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, "006");
				} else if (targetId == 3002) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, "007");
				} else if (targetId == 3003) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, "008");
				} else if (targetId == 4002) {
					// Only this target has the item's name appended to the target string before
					// the jump.
					KcUtil.jumpUrl((item.getTarget()+item.getName()), adapter.activity.mContext, 3000, null);
				} else if (targetId == 4003) {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000, null);
				} else {
					KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 0, null);
				}
			}
		} else if ("wap".equals(item.getType())) {
			// Query parameters added to the page URL; the stored password is passed through
			// KcCryptUtil.encrypt before it is added.
			Hashtable param = new Hashtable();
			param.put("uid", KcUserConfig.getDataString(adapter.activity.mContext, "PREFS_ID_OF_KC"));
			param.put("phone", KcUserConfig.getDataString(adapter.activity.mContext, "PREFS_PHONE_NUMBER"));
			param.put("pv", "android");
			param.put("v", AppConfig.appVersion);
			param.put("brandid", "3g");
			param.put("pwd", KcCryptUtil.encrypt(KcUserConfig.getDataString(adapter.activity.mContext, "PREFS_PASSWORD_OF_KC")));
			Intent intent = new Intent();
			String target;
			// Joins with "&" when the target already has a query string, otherwise starts one with
			// "?". For example, "page?a=1" becomes "page?a=1&" followed by the encoded parameters.
			if (this.item.getTarget().indexOf("?") != -1) {
				target = this.item.getTarget() + "&" + KcCoreService.enmurParse(param);
			} else {
				target = this.item.getTarget() + "?" + KcCoreService.enmurParse(param);
			}
			// This extra goes on an intent that the type=web branch replaces, so the title reaches
			// only the in-app page.
			intent.putExtra("title",  this.item.getName());
			// Targets containing "type=web" open in an external viewer through ACTION_VIEW. All
			// others go to an in-app page through the custom action, with a three-entry array
			// holding the name, an empty string and the full URL.
			if (this.item.getTarget().indexOf("type=web") != -1) {
				Uri u = Uri.parse(target);
	            intent = new Intent(Intent.ACTION_VIEW, u); 
	            adapter.activity.startActivity(intent);  
			}else{
				String[] webinfo = new String[3];
				webinfo[0] = this.item.getName();
				webinfo[1] = "";
				webinfo[2] = target;
				intent.putExtra("AboutBusiness", webinfo);
				intent.setAction("com.sangdh.intent.action.SINA_WEIBO");
				adapter.activity.startActivity(intent);
			}
		} else if ("in_apk".equals(item.getType())) {
			adapter.launchItem(this.item);
		} else {
			// Any other type is a plugin file, saved under the last segment of its download URL.
			boolean need_install = false;
			String local_file = adapter.getLocalFilePath(item.getDownloadUrl());
			File file = new File(local_file);
			if (!file.exists()) {
				// forceDownload is false, so the user is asked first. needStart is false, so a
				// file that already exists is opened as a plugin instead of being installed.
				adapter.downloadOrInstall(this.item.getDownloadUrl(), this.item.getDescription(), false, false); //下载文件,download file
			} else {
				PackageManager pmr = adapter.activity.getPackageManager();
				// Reads the version from the saved archive. If the archive cannot be parsed,
				// pkginfo is null, need_install stays false and the file is opened as it is.
				PackageInfo pkginfo = pmr.getPackageArchiveInfo(local_file, PackageManager.GET_ACTIVITIES);
				if (pkginfo != null) {
					String ppacket_version = pkginfo.versionName;
					String fpacket_version = item.getVersion();
					// Any difference from the item's advertised version, older or newer, counts as
					// needing an update.
					if (!ppacket_version.equals(fpacket_version)) {
						need_install = true;
					}
				}

				if (need_install) {
					String hint_message;
					hint_message = item.getUpdateHint();
					// An empty or missing update hint falls back to a resource string formatted
					// with the item's name.
					if (hint_message == null || hint_message.equals("")) {
						hint_message = String.format(adapter.activity.getResources().getString(R.string.more_update_hint), this.item.getName());
					}

					// The fourth argument is false here, whereas launchItem passes true for
					// installed apps.
					InstallClickListener application = new InstallClickListener(adapter, item.getDownloadUrl(), item.getDescription(), false);
					InstallConfirmListener install_confirm_listener = new InstallConfirmListener(this, local_file);
					adapter.activity.showYesNoDialog(this.item.getName(), hint_message, application, install_confirm_listener);

				} else {
					adapter.openPlugin(local_file, adapter.activity.mContext);
				}
			}
		}
		// This runs after every branch, including when a dialog has only been shown and the user
		// has not yet chosen.
		CustomLog.i(adapter.activity.logTag, "item.getTarget()====="+item.getTarget());
		KcMoreApp.updateMoreApp(adapter.activity.mContext, item.getTarget());
	}
}
