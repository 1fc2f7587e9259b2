package com.jalmetix.v200;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/** The detail page's screenshots, each loaded by its URL. */
public class ImageUrlAdapter extends BaseAdapter implements AsyncImageLoader.ImageCallback {
	protected Activity activity;
	private List<AppInfo> images;
	private AdapterView<?> parent;
	protected DebugLogger resources = new DebugLogger();
	private AsyncImageLoader loader = new AsyncImageLoader();

	public ImageUrlAdapter(Activity activity, List<AppInfo> images, AdapterView<?> parent) {
		this.activity = activity;
		this.images = images;
		this.parent = parent;
	}

	public Activity getActivity() {
		return activity;
	}

	public List<AppInfo> getImages() {
		return images;
	}

	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return images.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	protected ViewGroup.LayoutParams cellSize() {
		int width = resources.scaleWidth(activity, AdRegistry.detailimageurl_layoutwidth);
		return new AbsListView.LayoutParams(width, width * 5 / 3);
	}

	public View getView(int position, View convertView, ViewGroup group) {
		ImageView view = new ImageView(activity);
		view.setLayoutParams(cellSize());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String url = images.get(position).getImageUrl();
		view.setTag(url);
		Drawable image = loader.loadDrawable(activity, url, this);
		if (image != null) {
			view.setImageDrawable(image);
		} else {
			view.setImageResource(resources.getDrawableId(activity, "jzad_30_icon"));
		}
		return view;
	}

	public void imageLoaded(Drawable drawable, String url) {
		View view = parent.findViewWithTag(url);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		}
	}
}
