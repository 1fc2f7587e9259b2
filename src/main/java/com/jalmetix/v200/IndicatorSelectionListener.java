package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/** Moves the focused dot to the selected item. */
public class IndicatorSelectionListener implements AdapterView.OnItemSelectedListener {
	private Activity activity;
	private ImageView[] dots;
	private DebugLogger resources = new DebugLogger();

	public IndicatorSelectionListener(Activity activity, ImageView[] dots) {
		this.activity = activity;
		this.dots = dots;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(resources.getDrawableId(activity,
					i == position ? "jzad_30_icon_page_indicator_focused" : "jzad_30_icon_page_indicator"));
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
