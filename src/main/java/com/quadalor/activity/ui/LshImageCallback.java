package com.quadalor.activity.ui;

import android.widget.ImageView;

import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoadListener;
import com.quadalor.util.ImageRequest;

final class LshImageCallback implements ImageLoadListener {
	final MoreAppAdapter adapter;
	
	LshImageCallback(MoreAppAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoaded(ImageRequest imageRequest) {
		ImageView iv=(ImageView) adapter.activity.listView.getChildAt(imageRequest.getPosition()).findViewWithTag(imageRequest.getUrl());
		ImageHolder holder=imageRequest.getImageHolder();
		if (iv!=null && holder != null){
			iv.setImageURI(holder.getUri());
		}
	}
}
