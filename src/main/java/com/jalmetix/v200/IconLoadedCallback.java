package com.jalmetix.v200;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jalmetix.webshop.component.JZADDetail;

/** Puts a loaded icon on the view waiting for its URL. */
public class IconLoadedCallback implements AsyncImageLoader.ImageCallback {
	private JZADDetail detail;

	public IconLoadedCallback(JZADDetail detail) {
		this.detail = detail;
	}

	public void imageLoaded(Drawable drawable, String url) {
		View view = JZADDetail.getRootLayout(detail).findViewWithTag(url);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		}
	}
}
