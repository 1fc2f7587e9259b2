package com.jalmetix.v200;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads page: tasks loading, then tasks done, read again each time the page shows. A task
 * loading can be cancelled; a downloaded one installs (request code: its key and "2"); an installed
 * one opens.
 */
public class DownloadManageLayout {
	public AlertDialog dialog;
	public ExpandableListView listView;
	public DownloadAdapter adapter;
	private Activity activity;
	private LinearLayout root;
	private CommentStore store;

	public DownloadManageLayout(Activity activity) {
		this.activity = activity;
		this.store = new CommentStore(activity);
		root = new LinearLayout(activity) {
			@Override
			protected void onWindowVisibilityChanged(int visibility) {
				super.onWindowVisibilityChanged(visibility);
				if (visibility == VISIBLE) {
					reload();
				}
			}
		};
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ExpandableListView(activity);
		adapter = new DownloadAdapter();
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		reload();
	}

	public View getRootView() {
		return root;
	}

	private void reload() {
		adapter.clearItems();
		adapter.addItems(store.queryDownloads());
		adapter.notifyDataSetChanged();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	private void act(final AppInfo task) {
		if (task.getState() == 0) {
			dialog = new AlertDialog.Builder(new DebugLogger().dialogOwner(activity)).setTitle("下载任务将被取消")
					.setMessage("是否取消下载\"" + task.getName() + "\"?")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							DownloadClickListener.cancel(activity, task.getPackageName());
							reload();
						}
					}).setNegativeButton("否", null).create();
			dialog.show();
		} else if (task.getState() == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(DownloadClickListener.apkFile(activity, task.getPackageName())),
					"application/vnd.android.package-archive");
			activity.startActivityForResult(intent, Integer.parseInt(task.getId() + "2"));
		} else {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(task.getPackageName());
			if (launch != null) {
				activity.startActivity(launch);
			}
		}
	}

	/** group 0: loading, group 1: done; each task's state is read from the store when added */
	public class DownloadAdapter extends BaseExpandableListAdapter {
		private List<AppInfo> items = new ArrayList<AppInfo>();
		private List<List<AppInfo>> groups = new ArrayList<List<AppInfo>>();

		public List<AppInfo> getItems() {
			return new ArrayList<AppInfo>(items);
		}

		public void clearItems() {
			items.clear();
			groups.clear();
		}

		public void addItems(List<AppInfo> more) {
			items.addAll(more);
			List<AppInfo> loading = new ArrayList<AppInfo>();
			List<AppInfo> done = new ArrayList<AppInfo>();
			List<AppInfo> stored = store.queryDownloads();
			for (AppInfo task : items) {
				for (AppInfo row : stored) {
					if (row.getId().equals(task.getId())) {
						task.setState(row.getState());
						(task.getState() == 0 ? loading : done).add(task);
					}
				}
			}
			groups.clear();
			groups.add(loading);
			groups.add(done);
		}

		public int getGroupCount() {
			return groups.size();
		}

		public int getChildrenCount(int group) {
			return groups.get(group).size();
		}

		public Object getGroup(int group) {
			return groups.get(group);
		}

		public Object getChild(int group, int child) {
			return groups.get(group).get(child);
		}

		public long getGroupId(int group) {
			return group;
		}

		public long getChildId(int group, int child) {
			return child;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int group, int child) {
			return true;
		}

		public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
			TextView title = new TextView(activity);
			title.setPadding(40, 8, 8, 8);
			title.setText((group == 0 ? "正在下载" : "下载完成") + "（" + getChildrenCount(group) + "）");
			return title;
		}

		public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
			final AppInfo task = groups.get(group).get(child);
			LinearLayout row = new LinearLayout(activity);
			row.setPadding(16, 4, 8, 4);
			TextView name = new TextView(activity);
			name.setText(task.getName());
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button button = new Button(activity);
			button.setText(task.getState() == 0 ? "取消" : task.getState() == 1 ? "安装" : "打开");
			button.setFocusable(false);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					act(task);
				}
			});
			row.addView(button);
			return row;
		}
	}
}
