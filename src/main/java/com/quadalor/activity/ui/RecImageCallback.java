/*
 * Loader callback for a section's header image requested in MoreAppAdapter.getView. It finds the
 * on-screen row of the request's section and sets the image only on a view still tagged with the
 * requested URL, so rows rebound to other images are left alone.
 */
package com.quadalor.activity.ui;

import android.view.View;
import android.widget.ImageView;

import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoadListener;
import com.quadalor.util.ImageRequest;

final class RecImageCallback implements ImageLoadListener {
	final MoreAppAdapter adapter;
	
	RecImageCallback(MoreAppAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoaded(ImageRequest imageRequest) {
		// getChildAt counts the rows on screen, so the row's position is taken from the first shown.
		View row = adapter.activity.listView.getChildAt(imageRequest.getPosition() - adapter.activity.listView.getFirstVisiblePosition());
		ImageView iv = row == null ? null : (ImageView) row.findViewWithTag(imageRequest.getUrl());
		ImageHolder holder=imageRequest.getImageHolder();
		if (iv!=null && holder != null){
			iv.setImageURI(holder.getUri());
		}
	}
}
