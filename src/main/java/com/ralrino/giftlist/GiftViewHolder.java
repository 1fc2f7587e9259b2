/*
 * Caches the views of one gift row so GiftAdapter.getView can rebind a recycled row without
 * finding them again.
 */
package com.ralrino.giftlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

class GiftViewHolder {

	View layout;
	View line;
	ImageView icon;
	TextView nameView;
	UGMarqueeTextView contentView;
	TextView getButton;
	final GiftAdapter adapter;
	
	GiftViewHolder(GiftAdapter adapter){
		this.adapter = adapter;
	}
}
