package com.jalmetix.v200;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.util.List;

/** The big screenshots, one a screen. */
public class GalleryAdapter extends ImageUrlAdapter {

	public GalleryAdapter(Activity activity, List<AppInfo> images, Gallery gallery) {
		super(activity, images, gallery);
	}

	@Override
	protected ViewGroup.LayoutParams cellSize() {
		return new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
	}
}
