/*
 * Sets a gift row's icon when the image loader delivers a bitmap, first passing it through the
 * adapter's toRoundCorner helper with 10. Null or recycled bitmaps are skipped, and cancel,
 * failure and start events do nothing.
 */
package com.ralrino.giftlist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class GiftImageLoadListener implements ImageLoadingListener{

	/**
	 * The icon is taken from this holder, which was captured at bind time, not from the callback's
	 * view argument.
	 */
	final GiftViewHolder holder;
	final GiftAdapter adapter;
	
	GiftImageLoadListener(GiftAdapter adapter, GiftViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			holder.icon.setImageBitmap(adapter.sdk.toRoundCorner(bitmap,
					10));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
