/*
 * Sets a personal gift row's icon when the image loader delivers a bitmap, first passing it
 * through the adapter's toRoundCorner helper with 10. Null or recycled bitmaps are skipped, so the
 * default icon set at bind time remains. Cancel, failure and start events do nothing.
 */
package com.ralrino.giftlist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class PersonalImageLoadListener implements ImageLoadingListener {

	/**
	 * The holder captured at bind time; its iconView gets the bitmap, not the callback's view
	 * argument.
	 */
	final PersonalGiftHolder holder;
	final PersonalGiftAdapter adapter;
	
	PersonalImageLoadListener(PersonalGiftAdapter adapter, PersonalGiftHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			holder.iconView.setImageBitmap(adapter.sdk.toRoundCorner(bitmap,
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
