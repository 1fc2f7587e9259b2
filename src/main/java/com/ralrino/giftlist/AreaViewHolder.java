/*
 * Caches the views of one inflated online area row so OnlineAreaAdapter.getView can rebind a
 * recycled row without finding them again.
 */
package com.ralrino.giftlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

class AreaViewHolder {

	View layout;
	View line;
	ImageView icon;
	TextView nameView;
	TextView dateView;
	UGMarqueeTextView contentView;
	TextView clickButton;
	
	final OnlineAreaAdapter adapter;
	AreaViewHolder(OnlineAreaAdapter adapter){
		this.adapter = adapter;
	}
}
