package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;

import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import com.jalmetix.webshop.component.JZADDetail;

/** On a slow network the screenshots load when asked. */
public class LoadImagesClickListener implements View.OnClickListener {
	private JZADDetail detail;
	private AppInfo app;
	private Activity activity;

	public LoadImagesClickListener(JZADDetail detail, AppInfo app, Activity activity) {
		this.detail = detail;
		this.app = app;
		this.activity = activity;
	}

	public void onClick(View v) {
		DebugLogger resources = JZADDetail.getResourceHelper(detail);
		String urls = resources.getImageUrls() != null ? resources.getImageUrls() : app.getImageUrls();
		List<AppInfo> images = new ArrayList<AppInfo>();
		for (String url : urls.split("§")) {
			AppInfo image = new AppInfo();
			image.setImageUrl(url);
			images.add(image);
		}
		GridView grid = JZADDetail.getImageUrls(detail);
		JZADDetail.getImageUrlsTextLayout(detail).setVisibility(View.GONE);
		grid.setVisibility(View.VISIBLE);
		grid.setNumColumns(images.size());
		grid.setLayoutParams(new LinearLayout.LayoutParams(images.size()
				* resources.scaleWidth(activity, AdRegistry.detailimageurl_layoutwidth), LayoutParams.WRAP_CONTENT));
		ImageUrlAdapter adapter = new ImageUrlAdapter(activity, images, grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ImageUrlItemClickListener(adapter));
	}
}
