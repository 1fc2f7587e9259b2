package com.jalmetix.v200;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetix.common.CApplication;
import com.jalmetix.webshop.views.JZADDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My store: the apps the user saved, newest first, read again each time the page shows. An app
 * opens its detail page (source "store"); a long press offers to remove it.
 */
public class StoreLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public AlertDialog dialog;
	private Activity activity;
	private LinearLayout root;
	private TextView status;
	private ListView listView;
	private List<AppInfo> apps = new ArrayList<AppInfo>();
	private CommentStore store;

	public StoreLayout(Activity activity) {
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
		status = new TextView(activity);
		root.addView(status);
		listView = new ListView(activity);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		root.addView(listView);
		reload();
	}

	public View getRootView() {
		return root;
	}

	private void reload() {
		apps = store.queryStore();
		List<String> rows = new ArrayList<String>();
		for (AppInfo app : apps) {
			rows.add(app.getName() + "  " + new RatingCalculator().formatSize(app.getFileLength()));
		}
		status.setText(apps.isEmpty() ? "还没有收藏的应用" : "已收藏" + apps.size() + "个应用");
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CApplication.getInstance().setTertiaryInfo(apps.get(position));
		CApplication.getInstance().setCurrentKey("store");
		activity.startActivity(new Intent(activity, JZADDetailActivity.class));
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final AppInfo app = apps.get(position);
		dialog = new AlertDialog.Builder(new DebugLogger().dialogOwner(activity)).setTitle("取消收藏")
				.setMessage("是否取消收藏\"" + app.getName() + "\"?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						store.deleteStore(app.getIdentifier());
						reload();
					}
				}).setNegativeButton("否", null).create();
		dialog.show();
		return true;
	}
}
