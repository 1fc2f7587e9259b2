/*
 * Caches the views of one personal gift row, including the layout that ToggleDetailListener opens
 * and closes and the copy button that PersonalGiftAdapter relabels.
 */
package com.ralrino.giftlist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PersonalGiftHolder {

	View showInfoLayout;
	View hiddenInfoLayout;
	View detailLayout;
	View deleteLayout;

	ImageView iconView;
	TextView nameView;
	TextView codeView;
	TextView timeView;
	Button copyButton;
	
	final PersonalGiftAdapter adapter;
	
	public PersonalGiftHolder(PersonalGiftAdapter adapter){
		this.adapter = adapter;
	}
}
