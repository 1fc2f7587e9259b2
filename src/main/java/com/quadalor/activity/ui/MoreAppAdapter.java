/*
 * Backs the more-apps list, where each row is one KcMoreAppItemList section drawn as a grid of
 * fourteen cells. Section 0 fills cells 0-7 and the other sections fill cells 8-13. getView fills
 * the cells from getItem, loads icons through ImageLoader2 with the two image callbacks, adds
 * badges and sets an ItemClickListener on each cell. Taps come back through launchItem,
 * downloadOrInstall, openPlugin and launchPackage. These start apps or plugin files, or show
 * yes/no dialogs whose listeners send a code-3 download message to the activity's handler.
 * setItems must run before the list asks for getCount.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badge.view.TipBadgeView;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoader2;
import com.quadalor.util.ImageRequest;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class MoreAppAdapter extends BaseAdapter {
	
	/**
	 * The owning screen; the adapter reads its context, handler, toast, list view, log tag and
	 * badge field directly.
	 */
	final KcMoreActivity activity;
	/**
	 * Holds KcMoreAppItemList sections, one per list row. It is null until setItems, and getCount
	 * reads its size.
	 */
	ArrayList items = null;
	private ImageLoader2 loader = new ImageLoader2();
	
	public MoreAppAdapter(KcMoreActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Queries ACTION_MAIN activities restricted to the package and starts the first one returned.
	 * When the query returns no activities, nothing is started.
	 */
	void launchPackage(PackageInfo packageInfo) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.setPackage(packageInfo.packageName);
		PackageManager package_manager = activity.getPackageManager();
		List<ResolveInfo> list = package_manager.queryIntentActivities(
				intent, 0);
		
		if (null != list && list.size() > 0) {
			ResolveInfo ri = list.iterator().next();
			if (null != ri) {
				Intent app_start = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName(
						ri.activityInfo.packageName, ri.activityInfo.name);
				app_start.setComponent(cn);
				activity.startActivity(app_start);
			}
		}
	}
	
	/**
	 * The context argument is used only to build the intent; the start itself goes through the
	 * owning activity.
	 */
	final void openPlugin(String name, Context context) {
		Intent intent = new Intent(context, PluginProxyActivity.class);
		intent.putExtra("pluginLocation", name);
		intent.putExtra("IsPluginActivity", true);
		activity.startActivity(intent);
	}
	
	/**
	 * name is a download URL that getLocalFilePath maps to a local file. If the file exists and
	 * forceDownload is false, needStart true installs it through the system installer, while false
	 * opens it as a plugin. If forceDownload is true, the file is deleted and fetched again. If
	 * there is no file, forceDownload false asks the user first, and true sends the download
	 * message at once.
	 */
	final void downloadOrInstall(String name, String description, boolean forceDownload, boolean needStart) {
		String localPath = getLocalFilePath(name);
		File localFile = new File(localPath);
		if (localFile.exists()) {
			if (!forceDownload) {
				if (needStart) {
					// needStart is true when called from launchItem for a separate app, so the
					// archive goes to the package installer rather than the plugin host.
					Intent installIntent = new Intent("android.intent.action.VIEW");
					installIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
					activity.startActivity(installIntent);
				} else {
					openPlugin(localPath, activity.mContext);
				}
				return;
			}
			// A forced request drops the existing copy and falls through to the download path
			// below.
			localFile.delete();
		}
		if (!forceDownload) {
			// The confirm listener sends the download message, while the cancel button and a
			// back-out only record analytics events.
			DownloadDismissListener dismissListener = new DownloadDismissListener(this);
			activity.showYesNoDialog(activity.getResources().getString(R.string.download_title), 
					                 activity.getResources().getString(R.string.download_content), 
					                 new DownloadConfirmListener(this, name, description, needStart),
					                 new DownloadCancelListener(this),
					                 dismissListener);
		} else {
			// Same message as DownloadConfirmListener: code 3, with apkUrl, des and needStart in
			// the bundle.
			Message message = activity.mBaseHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("apkUrl", name);
			data.putString("des", description);
			data.putBoolean("needStart", needStart);
			message.what = 3;
			message.setData(data);
			activity.mBaseHandler.sendMessage(message);
		}
	}
	
	/**
	 * Resolves a drawable of this app's package by resource name; the result is 0 when no drawable
	 * has that name.
	 */
	private int getDrawableId(String name) {
		ApplicationInfo info = activity.getApplicationInfo();
		Resources resources = activity.getResources();
		return resources.getIdentifier(name, "drawable", info.packageName);
	}
	
	public final String getLocalFilePath(String url) {
		// lastIndexOf gives -1 when there is no slash, so index becomes 0 and the whole URL is the
		// file name. For example, "dir/app.apk" gives SavePath + "app.apk". A URL ending in "/"
		// leaves nothing after the slash, so a toast is shown and "" is returned.
		int index = (url.lastIndexOf("/") + 1);
		String path;
		if (index < 0 || (index == url.length())) {
			activity.mToast.show("\u4e0b\u8f7d\u5730\u5740\u51fa\u9519,\u8bf7\u7a0d\u540e\u518d\u8bd5", 1000);
			path = "";
		} else {
			String name = url.substring(index);
			path = new StringBuilder(String.valueOf(KcCoreService.SavePath)).append(name).toString();
		}
		
		return path;
	}
	
	/**
	 * For "in_apk" items, the target is a package name. If the package is not installed, the file
	 * is downloaded with needStart true so that it gets installed. If it is installed and the
	 * versions match, it is launched directly. Otherwise the user is asked whether to update or to
	 * open the current copy.
	 */
	public final void launchItem(KcMoreAppItem item) {
		String packageName = item.getTarget();
		if (packageName == null || packageName.equals("")) {
			activity.mToast.show("\u8f6f\u4ef6\u4e0d\u80fd\u542f\u52a8\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01", Toast.LENGTH_SHORT);
			return;
		}
		
		String downloadUrl = item.getDownloadUrl();
		String version = item.getVersion();
		PackageInfo packageInfo = null;
		try {
			// NameNotFoundException means the package is not installed, and packageInfo stays
			// null.
			packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch(PackageManager.NameNotFoundException e) {
		}
		
		if (packageInfo == null) {
			downloadOrInstall(downloadUrl, item.getDescription(), false, true);
		} else{
			// An empty advertised version also triggers the prompt, so items without a version
			// always ask before opening.
			if (version == null || version.length() <= 0 || !packageInfo.versionName.equals(version)) {
				String hint = item.getUpdateHint();
				if (hint == null || hint.equals("")) {
					hint = String.format(activity.getResources().getString(R.string.more_update_hint), item.getName());
				}
				OpenAppListener openListener = new OpenAppListener(this, packageInfo);
				InstallClickListener installListener = new InstallClickListener(this, downloadUrl, item.getDescription(), true);
				activity.showYesNoDialog(item.getName(), hint, installListener, openListener);
			} else {
				launchPackage(packageInfo);
			}
		}
	}
	
	public final void setItems(ArrayList items) {
		this.items = items;
	}
	
	/**
	 * Together with isEnabled returning false, whole rows are never selectable; taps are handled
	 * only by the per-cell listeners set in getView.
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		// Returns the cells to show for a section rather than the section object. An over-long
		// section is cut to limit - 1 entries plus one extra entry. For example, section 0 with 12
		// items yields items 0-6 plus that entry, 8 in all. A section within the limit is returned
		// as its own list.
		ArrayList listItems = new ArrayList();
		// the first section shows up to 8 cells, the others up to 6; the last cell then opens the full list
		int limit = (position == 0) ? 8 : 6;
		if (((KcMoreAppItemList)items.get(position)).getItems().size() > limit) {
			int size = ((KcMoreAppItemList)items.get(position)).getItems().size();
			int index = 0;
			while (index < size) {
				if (index >= limit - 1) {
					break;
				}
				listItems.add((KcMoreAppItem) ((KcMoreAppItemList) items.get(position)).getItems().get(index));
				index += 1;
			}
			// Built with the "in" and "more_list" values that ItemClickListener tests to open
			// KcMoreListActivity for the whole section. Its second argument differs between
			// section 0 and the other sections.
			KcMoreAppItem kcMoreAppItem = new KcMoreAppItem
					                     ("\u66f4\u591a",
					                      (position == 0) ? "more_rec_more" : "more_lsh_else_more",
					                      "in",
					                      "more_list", "", "", "", "", "", "");
			listItems.add(kcMoreAppItem);
			return listItems;
		} else {
			return ((KcMoreAppItemList)items.get(position)).getItems();
		}
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup group) {
		MoreItemHolder holder;
		View itemView;
		
		// A recycled view is expected to carry a MoreItemHolder tag; if the cast fails, the view
		// is returned unfilled.
		if (convertView != null) {
			try {
				holder = (MoreItemHolder) convertView.getTag();
			} catch(Exception e) {
				e.printStackTrace();
				return convertView;
			}
			itemView = convertView;
		} else {
			try {
				holder = new MoreItemHolder(activity, (byte) 0);
				itemView = ((Activity) activity.mContext).getLayoutInflater().inflate(R.layout.kc_layout_more_item, null);
			} catch(Exception e) {
				e.printStackTrace();
				return convertView;
			}
			
			try {
			holder.recommendRow1 = (LinearLayout) itemView.findViewById(R.id.recommend_row_1);
			holder.recommendRow2 = (LinearLayout) itemView.findViewById(R.id.recommend_row_2);
			holder.lshElseRow1 = (LinearLayout) itemView.findViewById(R.id.lsh_else_row_1);
			holder.lshElseRow2 = (LinearLayout) itemView.findViewById(R.id.lsh_else_row_2);
			// The three id arrays are parallel: index i in each names the title, icon and cell of
			// the same grid cell.
			int[] textIds = new int[]{R.id.more_textview_01, R.id.more_textview_02, 
					             R.id.more_textview_03, R.id.more_textview_04, 
					             R.id.more_textview_05, R.id.more_textview_06, 
					             R.id.more_textview_07, R.id.more_textview_08, 
			                     R.id.more_textview_09, R.id.more_textview_10, 
			                     R.id.more_textview_11, R.id.more_textview_12, 
			                     R.id.more_textview_13, R.id.more_textview_14};
			int[] imageIds = new int[]{R.id.more_imageview_01, R.id.more_imageview_02, 
					             R.id.more_imageview_03, R.id.more_imageview_04, 
					             R.id.more_imageview_05, R.id.more_imageview_06, 
					             R.id.more_imageview_07, R.id.more_imageview_08, 
					             R.id.more_imageview_09, R.id.more_imageview_10,
					             R.id.more_imageview_11, R.id.more_imageview_12,
					             R.id.more_imageview_13, R.id.more_imageview_14};
			int[] layoutIds = new int[]{R.id.more_layout_01, R.id.more_layout_02,
					             R.id.more_layout_03, R.id.more_layout_04, 
					             R.id.more_layout_05, R.id.more_layout_06, 
					             R.id.more_layout_07, R.id.more_layout_08,
					             R.id.more_layout_09, R.id.more_layout_10, 
					             R.id.more_layout_11, R.id.more_layout_12, 
					             R.id.more_layout_13, R.id.more_layout_14};
			holder.titles = new TextView[textIds.length];
			holder.icons = new ImageView[imageIds.length];
			holder.cells = new LinearLayout[layoutIds.length];
			int count = textIds.length;
			
			for (int index = 0; index < count; ++index) {
				holder.titles[index] = (TextView) itemView.findViewById(textIds[index]);
				holder.icons[index] = (ImageView) itemView.findViewById(imageIds[index]);
				holder.cells[index] = (LinearLayout) itemView.findViewById(layoutIds[index]);
			}
			
			holder.headerImage = (ImageView) itemView.findViewById(R.id.more_imageview);
			// Storing the holder as the tag lets later calls that receive this view as convertView
			// skip the view lookups.
			itemView.setTag(holder);
			} catch(Exception e) {
				e.printStackTrace();
				return itemView;
			}
		}
		
		try {
		itemView.setEnabled(false);
		// Already trimmed by getItem to at most 8 entries for section 0 and 6 for the others.
		ArrayList entries = (ArrayList) getItem(position);
		String image = ((KcMoreAppItemList)items.get(position)).getImage();
		if (image != null && image.length() > 0) {
			holder.headerImage.setVisibility(View.VISIBLE);
			// These two names are bundled drawables; any other value is loaded as a URL.
			if ("more_lsh_img".equals(image) || "more_else_img".equals(image)) {
				holder.headerImage.setImageDrawable(activity.getResources().getDrawable(getDrawableId(image)));
			} else {
				ImageRequest request = new ImageRequest();
				request.setPosition(position);
				request.setUrl(image);
				// The URL tag lets RecImageCallback find this view later, and skip it if the row
				// has since been rebound to another image.
				holder.headerImage.setTag(image);
				ImageHolder imageHolder = loader.loadImage(request, new RecImageCallback(this));
				// A non-null result is shown at once; otherwise the image is left to the callback.
				if(imageHolder != null){
					holder.headerImage.setImageURI(imageHolder.getUri());
				}
			}
		} else {
			holder.headerImage.setVisibility(View.GONE);
		}
		
		if (position == 0) {
			holder.lshElseRow1.setVisibility(View.GONE);
			holder.lshElseRow2.setVisibility(View.GONE);
			holder.recommendRow1.setVisibility(View.VISIBLE);
			// With four or fewer entries the second recommend row is hidden; the other sections
			// switch at three entries.
			if (entries.size() <= 4) {
				holder.recommendRow2.setVisibility(View.GONE);
			} else {
				holder.recommendRow2.setVisibility(View.VISIBLE);
			}
		} else {
			holder.recommendRow1.setVisibility(View.GONE);
			holder.recommendRow2.setVisibility(View.GONE);
			holder.lshElseRow1.setVisibility(View.VISIBLE);
			if (entries.size() <= 3) {
				holder.lshElseRow2.setVisibility(View.GONE);
			} else {
				holder.lshElseRow2.setVisibility(View.VISIBLE);
			}
			
		}

		if (position != 0) {
			// Only the last section gets this background, on three cells: 11-13 when it has more
			// than three entries, otherwise 8-10.
			if (position + 1 == getCount()) {
				int column = 0;
				while (column < 3) {
					int cellIndex = (entries.size() > 3) ? column + 11 : column + 8;
					holder.cells[cellIndex].setBackgroundResource((column < 3) ? R.drawable.kc_more_lsh_bg_03 : R.drawable.kc_more_lsh_bg_04);
					column += 1;
				}
			}
		}
		
		int size = entries.size();
		int itemIndex = 0;
		int cellIndex;
		while (itemIndex < size) {
			// Section 0 maps entry i to cell i, and the other sections map it to cell i + 8. For
			// example, entry 2 of section 3 fills cell 10.
			cellIndex = (position == 0) ? itemIndex : itemIndex + 8;
			// For "in" entries the icon is a bundled drawable name; for other types it is a URL
			// loaded like the header image.
			if ("in".equals(((KcMoreAppItem)entries.get(itemIndex)).getType())) {
				holder.icons[cellIndex].setImageResource(getDrawableId(((KcMoreAppItem)entries.get(itemIndex)).getIcon()));
			} else {
				ImageHolder imageHolder = null;
				String iconUrl = ((KcMoreAppItem) entries.get(itemIndex)).getIcon();
				if (iconUrl != null && iconUrl.length() > 0) {
					ImageRequest request = new ImageRequest();
					// The request stores the section position, not the cell, because the callback
					// finds the row first and then the icon by its URL tag.
					request.setPosition(position);
					request.setUrl(iconUrl);
					holder.icons[cellIndex].setTag(iconUrl);
					imageHolder = loader.loadImage(request, new LshImageCallback(this));
				}
				if(imageHolder != null){
					holder.icons[cellIndex].setImageURI(imageHolder.getUri());
				}
			}
			
			if (((KcMoreAppItem)entries.get(itemIndex)).getShowTips().equals("y")) {
				// Each badge replaces activity.badgeView, so that field holds the last badge
				// created during binding.
				activity.badgeView = new TipBadgeView(activity.mContext, holder.icons[cellIndex]);
				// Text badges are used in section 0, or for tips type "3" in any section; the
				// other cases get a drawable badge with offset -5.
				if (position == 0 || ((KcMoreAppItem)entries.get(itemIndex)).getTipsType().equals("3")) {
					if (((KcMoreAppItem)entries.get(itemIndex)).getTipsType().equals("1")) {
						activity.badgeView.setText("New");
						activity.badgeView.setTextSize(10.0f);
						activity.badgeView.setBadgeOffset(0);
					} else if (((KcMoreAppItem)entries.get(itemIndex)).getTipsType().equals("2")) {
						activity.badgeView.setText("\u94b1");
						activity.badgeView.setTextSize(10.0f);
						activity.badgeView.setBadgeOffset(0);
					} else {
						CustomLog.i(activity.logTag, "getTipsImage === 3");
						// The stored count defaults to "0". A positive count becomes the badge
						// text, while zero or less leaves the badge transparent.
						String richmessagestr = KcUserConfig.getDataString(activity.mContext, "jkey_richmessage_list_no", "0");
						int richmessagenum = Integer.parseInt(richmessagestr);
						if (richmessagenum > 0) {
								activity.badgeView.setText(richmessagestr);
						}else{
								activity.badgeView.setBackgroundResource(android.R.color.transparent);
						}
						activity.badgeView.setTextSize(9.0f);
						activity.badgeView.setBadgeOffset(0);
					}
				} else {
					activity.badgeView.setBackgroundResource(android.R.color.transparent);
					Drawable badgeDrawable = activity.getResources().getDrawable(R.drawable.badge_ifaux2);
					badgeDrawable.setBounds(0, 0, badgeDrawable.getMinimumWidth(), badgeDrawable.getMinimumHeight());
					activity.badgeView.setCompoundDrawables(null, badgeDrawable, null, null);
					activity.badgeView.setBadgeOffset(-5);
				}
				
				activity.badgeView.setBadgePosition(2);
				activity.badgeView.showBadge();
			}
			
			// Target "3010" gets an extra drawable badge when any entry in KcUtil.sortedNotices
			// has readState "0". For example, states "1", "0", "0" give a count of 2.
			if (((KcMoreAppItem) entries.get(itemIndex)).getTarget().equals("3010") && (KcUtil.sortedNotices != null)) {
				int unread = 0;
				int noticeCount = KcUtil.sortedNotices.size();
				int noticeIndex = 0;
				while (noticeIndex < noticeCount) {
					if (KcUtil.sortedNotices.get(noticeIndex).readState.equals("0")) {
						++unread;
					}
					noticeIndex += 1;
				}
				if (unread > 0) {
					activity.badgeView = new TipBadgeView(activity.mContext, holder.icons[cellIndex]);
					activity.badgeView.setBackgroundResource(android.R.color.transparent);
					Drawable badgeDrawable = activity.getResources().getDrawable(R.drawable.badge_ifaux2);
					badgeDrawable.setBounds(0, 0, badgeDrawable.getMinimumWidth(), badgeDrawable.getMinimumHeight());
					activity.badgeView.setCompoundDrawables(null, badgeDrawable, null, null);
					activity.badgeView.setBadgeOffset(-5);
					activity.badgeView.setBadgePosition(2);
					activity.badgeView.showBadge();
				}
			}
			
			holder.titles[cellIndex].setText((((KcMoreAppItem) entries.get(itemIndex)).getName()));
			// Each bind sets a new listener carrying this entry and section, replacing any
			// listener left from a recycled row.
			holder.cells[cellIndex].setOnClickListener(new ItemClickListener(this, ((KcMoreAppItem) entries.get(itemIndex)), position));
			 ++itemIndex;
		}
		// Clears the cells left over after the entries, so a recycled row keeps no stale title,
		// icon, tag or click target. For example, section 2 with 4 entries clears cells 12 and 13.
		int cellLimit = (position == 0) ? 8 : 6;
		while (itemIndex < cellLimit) {
			cellIndex = (position == 0) ? itemIndex : itemIndex + 8;
			holder.titles[cellIndex].setText("");
			// Clearing the tag also stops a late load callback from matching this icon.
			holder.icons[cellIndex].setTag(null);
			holder.icons[cellIndex].setImageDrawable(null);
			holder.cells[cellIndex].setOnClickListener(null);
			++itemIndex;
		}
		return itemView;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return itemView;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
}
