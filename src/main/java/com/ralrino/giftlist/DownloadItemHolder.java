/*
 * Caches the views of one download row, its text fields, icon and buttons, so a page can rebind a
 * recycled row; it also keeps the GameListPage it was made for.
 */
package com.ralrino.giftlist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

class DownloadItemHolder {

	View rootView;
	
	TextView titleView;
	
	ImageView iconView;
	
	TextView versionView;
	
	TextView sizeView;
	
	TextView statusView;
	
	TextView timeView;
	
	TextView progressView;
	
	Button downloadButton;
	
	Button cancelButton;
	
	UGDownStateButton stateButton;
	
	TextView speedView;
	
	final GameListPage page;
	
	DownloadItemHolder(GameListPage page){
		this.page = page;
	}
}
