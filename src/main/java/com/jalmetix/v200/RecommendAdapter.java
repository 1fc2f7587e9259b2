package com.jalmetix.v200;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A grid of apps (recommended, or liked by the same users): icon and name. */
public class RecommendAdapter extends ImageUrlAdapter {
	private List<AppInfo> apps;
	private AsyncImageLoader loader = new AsyncImageLoader();

	public RecommendAdapter(Activity activity, List<AppInfo> apps, GridView grid, Handler handler) {
		super(activity, apps, grid);
		this.apps = apps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		LinearLayout cell = new LinearLayout(activity);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(activity);
		int size = resources.scaleWidth(activity, 48);
		cell.addView(icon, new LinearLayout.LayoutParams(size, size));
		String url = apps.get(position).getIconUrl();
		icon.setTag(url);
		Drawable image = loader.loadDrawable(activity, url, this);
		if (image != null) {
			icon.setImageDrawable(image);
		} else {
			icon.setImageResource(resources.getDrawableId(activity, "jzad_30_icon"));
		}
		TextView name = new TextView(activity);
		name.setSingleLine(true);
		name.setText(apps.get(position).getName());
		cell.addView(name);
		return cell;
	}
}
