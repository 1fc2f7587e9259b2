package com.jalmetix.v200;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetix.common.CApplication;
import com.jalmetix.webshop.views.JZADDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: a keyword box, and the shop's apps whose names hold it. An app opens its
 * detail page (source "search"); back from the results returns to the box.
 */
public class SearchLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	public ProgressDialog dialog;
	private Activity activity;
	private LinearLayout root;
	private EditText keyword;
	private TextView status;
	private ListView listView;
	private List<AppInfo> apps = new ArrayList<AppInfo>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public SearchLayout(Activity activity) {
		this.activity = activity;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(activity);
		keyword = new EditText(activity);
		keyword.setHint("输入应用名称");
		bar.addView(keyword, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button search = new Button(activity);
		search.setText("搜索");
		search.setOnClickListener(this);
		bar.addView(search);
		root.addView(bar);
		status = new TextView(activity);
		root.addView(status);
		listView = new ListView(activity);
		listView.setOnItemClickListener(this);
		root.addView(listView);
	}

	public View getRootView() {
		return root;
	}

	public void onClick(View v) {
		final String text = keyword.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(activity, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog = ProgressDialog.show(new DebugLogger().dialogOwner(activity), null, "正在搜索…");
		new Thread() {
			@Override
			public void run() {
				final CommentResponse response = CommentApiFactory.create(activity).search(activity, text);
				handler.post(new Runnable() {
					public void run() {
						showResults(response);
					}
				});
			}
		}.start();
	}

	private void showResults(CommentResponse response) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		apps = "100".equals(response.getCode()) && response.getAppList() != null ? response.getAppList()
				: new ArrayList<AppInfo>();
		List<String> rows = new ArrayList<String>();
		RatingCalculator calculator = new RatingCalculator();
		for (AppInfo app : apps) {
			rows.add(app.getName() + "  " + calculator.formatSize(app.getFileLength()) + "  "
					+ String.format("%.1f", calculator.calculate(app.getRating())) + "星");
		}
		status.setText(apps.isEmpty() ? "没有找到相关应用" : "找到" + apps.size() + "个应用");
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		AdRegistry.searchActive = 0;
	}

	/** back from the results: the box again */
	public void handleBack() {
		apps = new ArrayList<AppInfo>();
		listView.setAdapter(null);
		status.setText("");
		keyword.setText("");
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CApplication.getInstance().setTertiaryInfo(apps.get(position));
		CApplication.getInstance().setCurrentKey("search");
		activity.startActivity(new Intent(activity, JZADDetailActivity.class));
	}
}
